/*
 * Reads quest NPC definitions from the STSEcon configuration and depends on the Citizens plugin.
 * The constructor caches the config and calls SpawnQuestNPCS only when Citizens is installed and
 * enabled; otherwise it just logs that it is starting in NoNPC mode. SpawnQuestNPCS fetches the
 * config again and walks the names listed under ServerData.QuestNPCS. For each name it reads the
 * title, skin texture and signature, position and look target under
 * ServerData.QuestNPC.Data.<name>, and turns them into Location objects and a name and title list.
 */
package cc.cysavex.quests;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;

//Format of Quest NPC Config (ServerData.QuestNPC.Data.[Name])
//-Title (string)
//-X/Y/Z (int)
//-World (string)
//-Looking/X/Y/Z (int)
//-Looking/World (string)
//-SkinTexture (string)
//-SkinSignature (string)
public class QuestHandler {
	
	FileConfiguration config;
	boolean NoNPC = false;
	
	public QuestHandler()
	{
		config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
		
		// The null check must come first, since calling isEnabled on a missing plugin would throw.
		if(Bukkit.getServer().getPluginManager().getPlugin("Citizens") == null)
		{
			Bukkit.getLogger().log(Level.INFO, "[STSEcon QuestHandler SafeMode] No Citizens detected starting in NoNPC Mode");
		} else if(!Bukkit.getServer().getPluginManager().getPlugin("Citizens").isEnabled())
		{
			Bukkit.getLogger().log(Level.INFO, "[STSEcon QuestHandler SafeMode] No Citizens detected starting in NoNPC Mode");
		} else {
			SpawnQuestNPCS();
		}
	}
	
	//Reads the data of every quest NPC listed in the config
	public void SpawnQuestNPCS()
	{
		if(Bukkit.getServer().getPluginManager().getPlugin("Citizens") == null)
		{
			Bukkit.getLogger().log(Level.INFO, "[STSEcon QuestHandler SafeMode] No PlayerNPC detected starting in NoNPC Mode");
		} else if(Bukkit.getServer().getPluginManager().getPlugin("Citizens").isEnabled())
		{
			Bukkit.getLogger().log(Level.INFO, "[STSEcon QuestHandler SafeMode] No PlayerNPC detected starting in NoNPC Mode");
			return;
		}
		
		config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
		if(config.getStringList("ServerData.QuestNPCS") == null)
		{
			return;
		} else {
			for(String Name : config.getStringList("ServerData.QuestNPCS"))
			{
				String Title = config.getString("ServerData.QuestNPC.Data."+Name+".Title");
				String ST = config.getString("ServerData.QuestNPC.Data."+Name+".SkinTexture");
				String SS = config.getString("ServerData.QuestNPC.Data."+Name+".SkinSignature");
				// Missing coordinates read as 0 through getInt's default.
				int X = config.getInt("ServerData.QuestNPC.Data."+Name+".X");
				int Y = config.getInt("ServerData.QuestNPC.Data."+Name+".Y");
				int Z = config.getInt("ServerData.QuestNPC.Data."+Name+".Z");
				// The look target lies in its own Looking.World, which may differ from the NPC's.
				String Wo = config.getString("ServerData.QuestNPC.Data."+Name+".Looking.World");
				int LX = config.getInt("ServerData.QuestNPC.Data."+Name+".Looking.X");
				int LY = config.getInt("ServerData.QuestNPC.Data."+Name+".Looking.Y");
				int LZ = config.getInt("ServerData.QuestNPC.Data."+Name+".Looking.Z");
				// The NPC's own world comes from the World key. Bukkit.getWorld gives null for a
				// name with no loaded world, which leaves the Location without a world.
				Location location = new Location(Bukkit.getWorld(config.getString("ServerData.QuestNPC.Data."+Name+".World")), X, Y, Z);
				Location lookLoc = new Location(Bukkit.getWorld(Wo), LX, LY, LZ);
				
				// Holds the NPC name at index 0 and its title at index 1.
				List<String> info = new ArrayList<String>();
				info.add(Name);
				info.add(Title);
			}
		}
	}
}
