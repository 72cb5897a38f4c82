/*
 * Declares an empty class with no fields, constructors or methods.
 */
package cc.cysavex.main.datatypes;

public class PlayerLevel
{
}
