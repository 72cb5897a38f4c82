/*
 * Declares an empty class with no fields, constructors or methods.
 */
package cc.cysavex.main.npc;

public class stockBroker {

}
