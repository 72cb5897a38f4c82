/*
 * Keeps one Stats object per online player in a static map and routes every stat read and write
 * through it. Nearly every accessor creates the Stats on first use, so callers need not load a
 * player first. Each damage call also restarts a five-second timer that clears the player's combat
 * flag. Die runs the death sequence: it drops the player's experience as an orb and announces the
 * death, then one tick later respawns the player at a fixed point and resets HP.
 */
package cc.cysavex.main.Player.Stats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class StatsSystem {
	/**
	 * Keyed by the Player object, so an entry matches only that exact Player instance, while the
	 * combat timers below are keyed by UUID.
	 */
	private static HashMap<Player, Stats> playerStats = new HashMap<>();
	/**
	 * Holds at most one pending flag-clearing task per player; the entry is removed when its task
	 * runs or is replaced.
	 */
	private static Map<UUID, BukkitTask> combatTasks = new HashMap<>();
	
	public static void loadPlayer(Player p){
		// Replaces any entry already present for this Player, discarding its Stats.
		playerStats.put(p, new Stats(p));
	}
	/** A player who leaves is dropped; the next join is a new Player that loads its saved stats. */
	public static void unloadPlayer(Player p){
		playerStats.remove(p);
	}
	/**
	 * Every accessor from here to isDead looks up the Stats and creates it on a miss;
	 * getPlayerStats is the only lookup that does not.
	 */
	public static double getHPPerc(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		
		// Uses double division, so HP 15 of max 20 gives 75.0, and a max of zero gives Infinity or
		// NaN rather than an exception.
		return (s.getHP()/ s.getMaxHP()) * 100d;
	}
	public static double getHP(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		
		return s.getHP();
	}
	public static double getRes(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		
		return s.getRes();
	}
	public static double getMana(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		
		return s.getMana();
	}
	public static double getMaxHP(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		if(s == null)return 20d;
		return s.getMaxHP();
	}
	public static double getMaxMana(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		if(s == null)return 20d;
		return s.getMaxMana();
	}
	
	public static void setHP(Player p, double d){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.setHP(d);
	}
	public static void saveHP(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.saveHP();
	}
	public static void saveMana(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.saveMana();
	}
	public static void setMana(Player p, double d){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.setMana(d);
	}
	public static void calMaxMana(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.calcMaxMana();
	}
	public static void setMaxHP(Player p, double d){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.setMaxHP(d);
	}
	
	public static double getManaPerc(Player p){
		Stats s= playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		// Returns a fraction, not a percentage: mana 10 of max 20 gives 0.5, where getHPPerc would
		// give 50 for the same ratio.
		return s.getMana()/ s.getMaxMana();
	}
	
	public static void damage(Player p, double ammount){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.damage(ammount);
		// Runs after the damage is applied and only schedules the combat flag to clear; nothing in
		// this class sets the flag to true.
		resetInCombat(p);
	}
	
	public static void heal(Player p, double ammount){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.heal(ammount);
	}
	public static void addMana(Player p, double ammount){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.addMana(ammount);
	}
	public static void addRes(Player p, double ammount){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.addRes(ammount);
	}
	public static void decRes(Player p, double ammount){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.decRes(ammount);
	}
	public static void setRes(Player p, double ammount){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.setRes(ammount);
	}
	public static void reset(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		s.resetHP();
	}
	
	public static boolean inCombat(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		return s.getInCombat();
	}
	public static boolean isDead(Player p){
		Stats s = playerStats.get(p);
		if(s == null){
			loadPlayer(p);
			s = playerStats.get(p);
		}
		return s.isDead();
	}
	
	 /**
	  * Each call cancels the player's pending task and schedules a new one 100 ticks (five seconds
	  * at 20 ticks per second) ahead, so the flag clears only after five seconds with no damage.
	  * For example, hits at tick 0 and tick 60 leave a single task, which fires at tick 160.
	  */
	 private static void resetInCombat(Player player) {
		 UUID playerID = player.getUniqueId();
		 if (combatTasks.containsKey(playerID)) {
			 BukkitTask existingTask = combatTasks.get(playerID);
			 if (!existingTask.isCancelled()) {
				 existingTask.cancel();
			 }
	         
	         combatTasks.remove(playerID);
	     }
	    	    
	     BukkitTask task = new BukkitRunnable() {
	     	@Override
	         public void run() {
	     		// The map is read when the task runs, so a player unloaded in the meantime is
	     		// skipped by the null check.
	     		Stats stats = playerStats.get(player);
	             if (stats != null) {
	            	stats.setinCombat(false);
	            }
	            combatTasks.remove(playerID);
	         }
	     }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), 100L);
	    	    
	    combatTasks.put(playerID, task);
	 }
	 
	 public static Stats getPlayerStats(Player player){
		 // Returns null for a player not yet loaded, unlike the other accessors.
		 return playerStats.get(player);
	 }
	 /**
      * Drops the player's experience, announces the death and respawns the player at spawn
      * 
      * @param player
      */
	 public static void Die(Player player){
		 Location deathLocation = player.getLocation();
		 // The orb holds all the player's experience points, which the player loses.
		 int experience = player.getTotalExperience();
		 player.giveExp(-experience);
		 player.getWorld().spawn(deathLocation, ExperienceOrb.class, orb -> orb.setExperience(experience));
	     player.sendMessage(ChatColor.RED+"You have died!");
	     Bukkit.broadcastMessage(player.getDisplayName()+" has died!");
	     
	     // Waits one tick, then respawns the player, teleports them to fixed coordinates in the
	     // world named world and resets their HP.
	     Bukkit.getScheduler().runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), () -> {
	    	 
	        player.spigot().respawn();
	        player.teleport(new Location(Bukkit.getWorld("world"),-935,73,-1539));
	        StatsSystem.reset(player);
	        
	        // Only checked after the respawn and reset, so the cloak brings the player back to
	        // where they died 20 ticks (one second) later.
	        if (player.getInventory().getChestplate() != null &&
	                player.getInventory().getChestplate().getItemMeta().getDisplayName().contains("Phoenix Feather Cloak")) {
	        	Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("STSEcon"),() ->{
	        		player.spigot().respawn();
	        		// deathLocation was captured before the respawn, so it still points to where
	        		// the player died.
	        		player.teleport(deathLocation);
		            player.sendMessage(ChatColor.GOLD + "You have been revived by the Phoenix Feather Cloak!");
		            
	        	},20L);
	        }
	     }, 1L);
	 }
}
