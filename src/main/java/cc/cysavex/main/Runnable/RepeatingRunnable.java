/*
 * Each time the scheduler runs this task, it builds a new Repeating from the stored Main, and that
 * is all the run does.
 */
package cc.cysavex.main.Runnable;

import cc.cysavex.main.Main;
import cc.cysavex.main.task.Repeating;

import org.bukkit.scheduler.BukkitRunnable;

public class RepeatingRunnable extends BukkitRunnable{
Main MM = null;
	
	/**
	 * 
	 * @param M - Main
	 */
	public RepeatingRunnable (Main M){
		MM = M;
	}
	
	@Override
	public void run() {
		new Repeating(MM);
	}

}
