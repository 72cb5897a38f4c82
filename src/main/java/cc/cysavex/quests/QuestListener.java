/*
 * Declares a Bukkit listener whose handler receives Citizens NPC click events, with fields for a
 * config, a plugin and a debug flag that defaults to true.
 */
package cc.cysavex.quests;

import net.citizensnpcs.api.event.NPCClickEvent;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public class QuestListener implements Listener {
	
	FileConfiguration config;
	Plugin pl;
	
	public boolean debug = true;

	
	@EventHandler
	public void onNPCInteract(NPCClickEvent event)
	{
	}

}
