/*
 * Declares an empty load method that does nothing when called.
 */
package cc.cysavex.main.npc;

public class createNPC {
	
	
	public void load(){
		
	}

}
