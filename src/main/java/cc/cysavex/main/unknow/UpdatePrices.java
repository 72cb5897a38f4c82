/*
 * Holds the STSEcon plugin configuration, fetched as each instance is built, alongside five price
 * fields that all start at zero.
 */
package cc.cysavex.main.unknow;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;

public class UpdatePrices {
	
	FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
	
	double miningPRC  = 0;
	double loggingPRC = 0;
	double farmingPRC = 0;
	double redstonePRC = 0;
	double lumberPRC = 0;
	
	
	public UpdatePrices(double miningp, double loggingp, double farmingp)
	{
		
	}
	
}
