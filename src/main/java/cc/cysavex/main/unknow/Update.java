/*
 * Declares a type whose constructor accepts mining, logging and farming values as doubles.
 */
package cc.cysavex.main.unknow;

public class Update {

	public Update(double miningp, double loggingp, double farmingp)
	{
	}
}
