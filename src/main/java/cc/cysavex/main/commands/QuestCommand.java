/*
 * Handles quest-setup subcommands from a player by writing quest and quest NPC records into a
 * plugin's configuration and saving it to disk. send picks a handler from the first argument; each
 * handler looks up the plugin by name, checks that enough arguments are present (sending a red
 * message and returning early when not), sets keys under ServerData, then calls saveConfig. Quests
 * live under ServerData.Quests.<id>, with an id list at ServerData.QuestData.Quests. NPCs live
 * under ServerData.QuestNPC.Data.<name>, with a name list at ServerData.QuestNPCS, and setQuestNPC
 * links the two by writing each side's key into the other.
 */
package cc.cysavex.main.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockFace;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Holds no fields; every method fetches the configuration afresh, so all state lives in the
 * plugin's config.
 */
public class QuestCommand{

	
	/**
	 * Compares args[0] without case, so "SETREWARD" and "setReward" both match; an unmatched
	 * subcommand does nothing and sends no message. args must hold at least one element.
	 */
	public void send(Player p, String[] args) {
		if (args[0].equalsIgnoreCase("create")) {
			CreateQuest(p, args);
		} else if (args[0].equalsIgnoreCase("addobj")) {
			addObj(p, args);
		} else if (args[0].equalsIgnoreCase("createnpc")) {
			CreateQuestNPC(p, args);
		} else if (args[0].equalsIgnoreCase("npcTexture")) {
			NPCTexture(p,  args);
		} else if (args[0].equalsIgnoreCase("npcSignature")) {
			NPCSignature(p, args);
		} else if (args[0].equalsIgnoreCase("setNPC")) {
			setQuestNPC(p,args);
		} else if (args[0].equalsIgnoreCase("setStory1")) {
			setQuestStory1(p,args);
		} else if (args[0].equalsIgnoreCase("setStory2")) {
			setQuestStory2(p,args);
		} else if (args[0].equalsIgnoreCase("setReward")) {
			setQuestReward(p,args);
		} else if (args[0].equalsIgnoreCase("removeNPC")) {
			removeNPC(p,args);
		}
		
	}
	
	/**
	 * Appends args[1] to the quest id list and raises MaxQuestTier by one. Example: a stored 3
	 * becomes 4, and an absent value, read by getInt as 0, becomes 1.
	 */
	public void CreateQuest(Player p, String[]args) {
		
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify an ID for this quest");
			return;
		}
		
		String ID = args[1];
		List<String> QIDS = config.getStringList("ServerData.QuestData.Quests");
		
		// The id is appended even if it is already listed, so creating the same id twice leaves
		// two entries and raises MaxQuestTier twice.
		QIDS.add(ID);
		
		config.set("ServerData.QuestData.Quests", QIDS);
		// A quest that already has its section keeps it.
		if (config.get("ServerData.Quests."+ID) == null) config.set("ServerData.Quests."+ID, args[1]);
		int QID = config.getInt("ServerData.Quests.MaxQuestTier");
		config.set("ServerData.Quests.MaxQuestTier", QID+1);
		p.sendMessage(ChatColor.GREEN+"Created Quest with ID:"+ID);
		
		saveConfig();
	}
	
	/**
	 * Drops the NPC from the name list and deletes its whole data section, then saves.
	 */
	public void removeNPC(Player p, String[]args) {
		
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a Name for this NPC");
			return;
		}
		
		String Name = args[1];
		
		List<String> QNPCS = config.getStringList("ServerData.QuestNPCS");
		// List.remove drops only the first matching entry; a name not in the list leaves it
		// unchanged, and the success message is still sent.
		QNPCS.remove(Name);
		config.set("ServerData.QuestNPCS", QNPCS);
		// Setting a path to null removes that key together with all keys below it.
		config.set("ServerData.QuestNPC.Data."+Name, null);
		p.sendMessage(ChatColor.GREEN+"Removed Quest Npc "+Name);
		
		saveConfig();
	}
	
	/**
	 * Records a new NPC at the player's block position, with a look-at point derived from the way
	 * the player faces.
	 */
	public void CreateQuestNPC(Player p, String[]args) {
		
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a Name for this NPC");
			return;
		} else if (args.length < 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a Title for this NPC");
			return;
		}
		
		String Name = args[1];
		String Title = args[2];
		Location L = p.getLocation();
		
		List<String> QNPCS = config.getStringList("ServerData.QuestNPCS");
		QNPCS.add(Name);
		config.set("ServerData.QuestNPCS", QNPCS);
		config.set("ServerData.QuestNPC.Data."+Name+".Title", Title);
		config.set("ServerData.QuestNPC.Data."+Name+".World", L.getWorld().getName());
		
		// Block coordinates are floored, so x = 10.7 stores 10 and x = -0.3 stores -1.
		config.set("ServerData.QuestNPC.Data."+Name+".X", L.getBlockX());
		config.set("ServerData.QuestNPC.Data."+Name+".Y", L.getBlockY());
		config.set("ServerData.QuestNPC.Data."+Name+".Z", L.getBlockZ());
		
		// The look-at point is two blocks ahead along the facing direction and one block up.
		// Example: a player at block (10, 64, -5) facing NORTH, which is negative Z, stores
		// Looking (10, 65, -7). A facing other than these four leaves no Looking section.
		if (p.getFacing().equals(BlockFace.EAST)){
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.World", L.getWorld().getName());
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.X", L.getBlockX()+2);
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Y", L.getBlockY()+1);
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Z", L.getBlockZ());
		} else if (p.getFacing().equals(BlockFace.WEST)){
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.World", L.getWorld().getName());
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.X", L.getBlockX()-2);
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Y", L.getBlockY()+1);
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Z", L.getBlockZ());
		} else if (p.getFacing().equals(BlockFace.NORTH)){
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.World", L.getWorld().getName());
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.X", L.getBlockX());
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Y", L.getBlockY()+1);
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Z", L.getBlockZ()-2);
		} else if (p.getFacing().equals(BlockFace.SOUTH)){
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.World", L.getWorld().getName());
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.X", L.getBlockX());
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Y", L.getBlockY()+1);
			config.set("ServerData.QuestNPC.Data."+Name+".Looking.Z", L.getBlockZ()+2);
		}
		
		p.sendMessage(ChatColor.GREEN+"Created Quest Npc "+Name+" "+Title);
		saveConfig();
	}
	
	/**
	 * Stores args[2] as the NPC's skin texture string; the matching signature is set separately
	 * through npcSignature.
	 */
	public void NPCTexture(Player p, String[]args) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a Name for this NPC");
			return;
		} else if (args.length < 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a MineSkin texture String");
			return;
		}
		String Name = args[1];
		// The name is not checked against the NPC list, so this can create a data section for a
		// name that was never added by createnpc.
		config.set("ServerData.QuestNPC.Data."+Name+".SkinTexture", args[2]);
		p.sendMessage(ChatColor.GREEN+"Added Skin Texture to "+Name+" Please add the Signature Also");
		saveConfig();
	}
	
	public void NPCSignature(Player p, String[]args) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a Name for this NPC");
			return;
		} else if (args.length < 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a MineSkin Signature String");
			return;
		}
		String Name = args[1];
		config.set("ServerData.QuestNPC.Data."+Name+".SkinSignature", args[2]);
		p.sendMessage(ChatColor.GREEN+"Added Skin Signature to "+Name);
		saveConfig();
	}
	
	
	/**
	 * Links the quest and the NPC in both directions, overwriting either side's earlier value; an
	 * NPC previously tied to this quest keeps its own Quest key.
	 */
	public void setQuestNPC(Player p, String[]args) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify an NPC Name");
			return;
		} else if (args.length < 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a Quest ID");
			return;
		}
		String Name = args[1];
		String QuestID = args[2];
		config.set("ServerData.Quests."+QuestID+".NPC", Name);
		config.set("ServerData.QuestNPC.Data."+Name+".Quest", QuestID);
		p.sendMessage(ChatColor.GREEN+"Set the start and end NPC for "+QuestID+" to "+Name);
		saveConfig();
	}
	
	/**
	 * Stores a whole-number reward under the quest.
	 */
	public void setQuestReward(Player p, String[]args) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a QuestID");
			return;
		} else if (args.length < 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a Reward Ammount");
			return;
		}
		String QuestID = args[1];
		// Integer.parseInt throws NumberFormatException for text such as "10.5" or "ten"; negative
		// numbers such as "-5" parse and are stored as given.
		int RW = Integer.parseInt(args[2]);
		config.set("ServerData.Quests."+QuestID+".Reward", RW);
		p.sendMessage(ChatColor.GREEN+"Set the Reward for "+QuestID+" to $"+RW);
		saveConfig();
	}
	
	/**
	 * Stores the intro story as a list of single words, one list entry per argument.
	 */
	public void setQuestStory1(Player p, String[]args) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a QuestID");
			return;
		} else if (args.length < 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a Story");
			return;
		}
		String QuestID = args[1];
		
		
		List<String> Story1 = new ArrayList<String>();
		int c = 0;
		// skip the subcommand and quest ID, keep the remaining words
		for (String W : args) {
			// Example: arguments "setStory1 q1 Hello there" store the list [Hello, there].
			if (c == 0) {
				c = c+1;
				
			} else if (c==1) {
				c = c+1;
				
			} else {
				Story1.add(W);	
			}
		}
		
		// The new list replaces any earlier FirstStory as a whole.
		config.set("ServerData.Quests."+QuestID+".FirstStory", Story1);
		
		p.sendMessage(ChatColor.GREEN+"Set the Intro Sotry for "+QuestID);
		saveConfig();
	}
	
	/**
	 * Works like setQuestStory1 but writes the list to LastStory, shown when the quest ends.
	 */
	public void setQuestStory2(Player p, String[]args) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a QuestID");
			return;
		} else if (args.length < 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a Story");
			return;
		}
		String QuestID = args[1];
		
		List<String>Story2 = new ArrayList<String>();
		
		int c = 0;
		// skip the subcommand and quest ID, keep the remaining words
		for (String W : args) {
			if (c == 0) {
				c = c+1;
				
			} else if (c==1) {
				c = c+1;
				
			} else {
				Story2.add(W);	
			}
		}
		
		config.set("ServerData.Quests."+QuestID+".LastStory", Story2);
		
		p.sendMessage(ChatColor.GREEN+"Set the Ending Sotry for "+QuestID);
		saveConfig();
	}
	
	/**
	 * Adds one objective to a quest. It needs five arguments: subcommand, quest id, type, quantity
	 * and material name. Only the Bring type writes data; GoTo and Kill send a red message and
	 * write nothing.
	 */
	public void addObj(Player p, String[]args) {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		FileConfiguration config = plugin.getConfig();
		if (args.length == 1) {
			p.sendMessage(ChatColor.RED+"Please Specify a Quest ID");
			return;
		} else if (args.length <= 2) {
			p.sendMessage(ChatColor.RED+"Please Specify an objective to add to this quest (Bring, GoTo or Kill)");
			return;
		} else if (args.length <= 3) {
			p.sendMessage(ChatColor.RED+"Please Specify a Quantity");
			return;
		} else if (args.length <= 4) {
			p.sendMessage(ChatColor.RED+"Please Specify What");
			return;
		} 
		
		// qt and NM keep these defaults unless the type is Bring, and they are used only in the
		// Bring branch below.
		int qt = 0;
		String NM = null;
		
		if (args[2].equalsIgnoreCase("Bring")) {
			if (args[3] !=null) {
				if (args[4]!=null) {
					// A non-numeric quantity makes parseInt throw before anything is written.
					qt = Integer.parseInt(args[3]);
					NM = args[4];
				} else {
					p.sendMessage(ChatColor.RED+"Please Specify What");
					return;
				}
			} else {
				p.sendMessage(ChatColor.RED+"Please Specify a Quantity");
				return;
			}	
		}
		
		if (args[2].equalsIgnoreCase("Bring")) {
			// A zero or negative quantity is refused here, before the objective count is raised.
			if (qt <= 0) {
				p.sendMessage(ChatColor.RED+"Invalid Quantity");
				return;
			}
			// A name that matches no Material is refused, so the ItemStack below is always built
			// from a real material.
			if (Material.getMaterial(NM)==null) {
				p.sendMessage(ChatColor.RED+"Invalid Item / Block Name");
				return;
			}
			String ID = args[1];
			String OBJ = args[2];
			// Each objective takes the next number after the count stored so far, starting at 1.
			int OBJC = config.getInt("ServerData.Quests."+ID+".ObjectiveCount");
			OBJC = OBJC + 1;
			
			
			// Example: a quest with ObjectiveCount 2 gets objective 3, so this writes
			// ObjectiveCount 3 and ObjectiveType.3 = the type as typed.
			config.set("ServerData.Quests."+ID+".ObjectiveCount", OBJC);
			config.set("ServerData.Quests."+ID+".ObjectiveType."+OBJC, OBJ);
			
			// The message and first save come before the material and quantity are written, so
			// those reach disk only with the second save.
			p.sendMessage(ChatColor.GREEN+"Set Objective "+OBJC+" for "+ID+" to "+OBJ+" "+qt+" "+NM);
			saveConfig();
			
			// Always true here, because this branch is entered only when args[2] is Bring.
			if (OBJ.equalsIgnoreCase("Bring")) {
			
				// The stack exists only to read back its type and amount; the material is stored
				// under its enum name, such as DIAMOND.
				ItemStack IS = new ItemStack(Material.getMaterial(NM), qt);
			
				config.set("ServerData.Quests."+ID+".Objective."+OBJC+".Material", IS.getType().toString());
				config.set("ServerData.Quests."+ID+".Objective."+OBJC+".Quantity", IS.getAmount());
			
				saveConfig();
			}
			
		} else if (args[2].equalsIgnoreCase("GoTo")) {
			p.sendMessage(ChatColor.RED+"Robin was too lazy to code this portion yet Please us Bring Objective type for now");
			return;
		} else if (args[2].equalsIgnoreCase("Kill")){
			p.sendMessage(ChatColor.RED+"Robin was too lazy to code this portion yet Please us Bring Objective type for now");
			return;
		} else {
			// Any type other than Bring, GoTo or Kill ends here without changes.
			p.sendMessage(ChatColor.RED+"Please Specify an objective to add to this quest (Bring, GoTo or Kill)");
			return;
		}
		
	}
	
	/**
	 * Writes the plugin's in-memory configuration to its file; every handler calls this after
	 * changing keys.
	 */
	public void saveConfig() {
		Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		plugin.saveConfig();
	}
	
	/**
	 * Moves the player a given number of blocks along the facing direction, keeping height, yaw
	 * and pitch. Unlike the NPC code it keeps fractional coordinates: x = 10.5 facing EAST with
	 * distance 3 ends at x = 13.5. A negative distance moves the player backwards, and any facing
	 * other than the four cardinal ones leaves the position unchanged.
	 */
	public void TeleportPlayerForwards(Player p, int distance) {
		Location L = p.getLocation();
		
		if (p.getFacing().equals(BlockFace.EAST)){
			L.setX(L.getX()+distance);
		} else if (p.getFacing().equals(BlockFace.WEST)){
			L.setX(L.getX()-distance);
		} else if (p.getFacing().equals(BlockFace.NORTH)){
			L.setZ(L.getZ()-distance);
		} else if (p.getFacing().equals(BlockFace.SOUTH)){
			L.setZ(L.getZ()+distance);
		}
		
		p.teleport(L);
	}
	
}
