package cc.cysavex.main.listener;

import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Turns XP orbs near configured XP chests into experience bottles, starting a repeating task on
 * the first entity spawn.
 */
public class XpListener implements Listener {
	
	 public boolean debug = true;
	 public boolean xpCollection = false;
	 
	
	@EventHandler
	public void onXP(EntitySpawnEvent e){
		// The flag makes sure only one repeating task is ever scheduled, however many entities
		// spawn.
		if(xpCollection == false){
			xpCollection = true;
			checkXpChests();
		}
		
	}
	
	public void checkXpChests(){
	// Runs every 60 ticks after a 60-tick delay, on the main thread, so block and inventory access
	// here is allowed.
	Bukkit.getScheduler().scheduleSyncRepeatingTask(Bukkit.getPluginManager().getPlugin("STSEcon"), new Runnable(){

		@Override
		public void run() {
			FileConfiguration config = Bukkit
					.getPluginManager().getPlugin("STSEcon").getConfig();
			List<String> XPC = config.getStringList("ServerData.XPChests");


		// Turns at most one XP orb near an XP chest into a bottle per run
		for(String ID: XPC){

			String WN = config.getString("ServerData.Locations.XPChests." + ID + ".World");
			// The chest's world is looked up by name from config; a chest whose world is missing or
			// not loaded is skipped, and the chests after it are still checked.
			World world = WN == null ? null : Bukkit.getWorld(WN);
			if (world == null) continue;
			for (Entity e : world.getEntities()) {
				if (e.getType().equals(EntityType.EXPERIENCE_ORB)) {

					int X = config.getInt("ServerData.Locations.XPChests." + ID + ".X");
					int Y = config.getInt("ServerData.Locations.XPChests." + ID + ".Y");
					int Z = config.getInt("ServerData.Locations.XPChests." + ID + ".Z");
					Location L = new Location(world, X, Y, Z);

					Block B = L.getBlock();
					// Orbs are only collected while the block at the stored coordinates is still a
					// chest.
					if (B.getType().equals(Material.CHEST)) {
						if (withinDistance(e.getLocation(), L, 15)) {
							if(debug){
								Bukkit.getLogger().log(Level.INFO, "Xp Orb Within range of XP Chest");
							}
							ItemStack IS = new ItemStack(Material.EXPERIENCE_BOTTLE, 1);
							Chest C = (Chest) B.getState();
							// A full chest takes no bottle, so its orb stays and the other orbs and
							// chests are still checked.
							if (!C.getBlockInventory().addItem(IS).isEmpty()) continue;
							e.remove();
							// Returning ends the whole run, so at most one orb across all chests
							// is converted every 60 ticks.
							return;
						}

					}
				}
			}
		}
		}
		
		
	}, 60L , 60L);
	}

	/**
	 * Compares squared distances, so no square root is needed; with distance 15, an orb 9 and 12
	 * blocks off on two axes gives 81+144=225 and counts as within range.
	 */
	public boolean withinDistance(Location loc1, Location loc2, double distance) {

		double xDiff = loc1.getX() - loc2.getX();
		double yDiff = loc1.getY() - loc2.getY();
		double zDiff = loc1.getZ() - loc2.getZ();

		double distanceSquared = (xDiff * xDiff + yDiff * yDiff + zDiff * zDiff);

		if (distanceSquared <= (distance * distance)) {
			return true;
		} else
			return false;
	}

}
