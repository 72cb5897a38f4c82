/*
 * Declares an empty class; it defines no state or behaviour.
 */
package cc.cysavex.main.econ;

public class Industrial
{



}
