/*
 * Stores each player's skill progress in the STSEcon plugin config under PlayerData.<name>.Skills
 * and reports level changes in chat. Both getPlayerSkill and addSkillPoint first check the
 * player's setup entry; when it is 0, they write zeroed points and levels for every name from
 * getSkills. addSkillPoint then increments the stored points, sets a new level when the total
 * lands on a threshold, writes both back and saves the file. The points and level fields are
 * overwritten on each call, so an instance only holds the last values it read.
 */
package cc.cysavex.main.skills;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class skills  {
	
	/**
	 * Fetched when the object is built, so the STSEcon plugin must already be loaded; each method
	 * fetches the config again before use.
	 */
	FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
	
	public Player p;
	public String SK;
	
	public int points;
	public int level;
	
	boolean debug = true;
	
	/**
	 * Returns the stored points and level of a player's skill,
	 * setting up the player's skills first if needed
	 * @param p
	 * @param Skill	-This is the skill wanted to be retrieved
	 */
	public skill getPlayerSkill(Player p, String Skill){
		config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
		
		// getInt yields 0 for a missing path, so a player with no setup entry gets zeroed skills
		// before any value is read.
		int setup = config.getInt("PlayerData." + p.getName() + ".Skills.setup");
		if(setup == 0){
			this.setupSkills(p);
		}
		
		points = config.getInt("PlayerData." + p.getName() + ".Skills." + Skill + ".points");
		level = config.getInt("PlayerData." + p.getName() + ".Skills." + Skill + ".level");
		return new skill(Skill, points, level);
	}
	

	/**
	 * Adds one point to a skill
	 * (ie checks for level up, alerts player and stores the skill level)
	 */
	public void addSkillPoint(Player p, String Skill){
		config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
		
		int setup = config.getInt("PlayerData." + p.getName() + ".Skills.setup");
		if(setup == 0){
			this.setupSkills(p);
		}
		
		points = config.getInt("PlayerData." + p.getName() + ".Skills." + Skill + ".points");
		points++;
		config.set("PlayerData." + p.getName() + ".Skills." + Skill + ".points", points);
		
		level = config.getInt("PlayerData." + p.getName() + ".Skills." + Skill + ".level");
		
		// Points rise by one per call, so the total lands on each threshold once: at 500 the level
		// becomes 2 and the player is told, while at 501 the stored level is kept.
		if(points == 100){
			level = 1;
			levelUp(p, Skill, level);
		}else if(points == 500){
			level = 2;
			levelUp(p, Skill, level);
		}else if(points == 1000){
			level = 3;
			levelUp(p, Skill, level);
		}else if(points == 1500){
			level = 4;
			levelUp(p, Skill, level);
		}else if(points == 2300){
			level = 5;
			levelUp(p, Skill, level);
		}else if(points == 3500){
			level = 6;
			levelUp(p, Skill, level);
		}else if(points == 5200){
			level = 7;
			levelUp(p, Skill, level);
		}else if(points == 8000){
			level = 8;
			levelUp(p, Skill, level);
		}else if(points == 10000){
			level = 9;
			levelUp(p, Skill, level);
		}else if(points == 13000){
			level = 10;
			levelUp(p, Skill, level);
		}else if(points == 15000){
			level = 11;
			levelUp(p, Skill, level);
		}else if(points == 20000){
			level = 12;
			levelUp(p, Skill, level);
		}
		
		// Written on every call, even when no threshold was hit, in which case it rewrites the
		// value just read.
		config.set("PlayerData." + p.getName() + ".Skills." + Skill + ".level", level);
		if(debug){
			Bukkit.getLogger().log(Level.INFO,"Player " + p.getName() + " Skill of " + Skill + " increased by 1 total " + points + " level of " + level);
		}
		
		
		
		// Saves the whole config to disk on each point, after both the points and the level are
		// set.
		saveConfig();
	}
	
	public void levelUp(Player p, String Skill, int Levels){
		if(debug){
			Bukkit.getLogger().log(Level.INFO, "Player " + p.getName() + " Leveled up Skill " + Skill);
		}
		
		p.sendMessage(ChatColor.RED + "LEVEL UP! " + ChatColor.GOLD + "-" + ChatColor.AQUA + " Your " + Skill + " is now level " + ChatColor.RED + Levels);
	}

	
	public void setupSkills(Player p){
		
		config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
		
		for(String Skill: this.getSkills()){
			config.set("PlayerData." + p.getName() + ".Skills." + Skill + ".points", 0);
			config.set("PlayerData." + p.getName() + ".Skills." + Skill + ".level", 0);
		}
		
		// Any nonzero value here skips the setup check later; calling this again resets every
		// listed skill to zero.
		config.set("PlayerData." + p.getName() + ".Skills.setup", 55);
		
		saveConfig();
	}
	
	public String[] getSkills(){
		String[] Skills = {"Crafting",
							"Enchanting",
							"ArmorSmithing",
							"WeaponSmithing",
							"Archeology",
							"Alchemy",
							"Herbalism",
							"Farming",
							"Logging",
							"Mining",
							"Swordsmanship",
							"Archery",
							"Spellcasting",
							"Fishing",
							"Spellcasting",
							"Unarmed"};
		
		return Skills;
	}

	public void saveConfig() {
		Bukkit.getPluginManager().getPlugin("STSEcon").saveConfig();
	}
	
	/**
	 * Affects logging for this instance only, since debug is a per-object field.
	 */
	public void toggleDebug(){
		if(debug){
			debug = false;
		}else{
			debug = true;
		}
	}


}
