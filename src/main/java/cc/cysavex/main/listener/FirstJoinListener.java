/*
 * On each player join, schedules a delayed achievement setup that records the join in the STSEcon
 * plugin's config, and a later chat message naming the player's current quest. onJoin replaces the
 * two achievement helper fields with fresh objects, which the delayed task reads when it runs
 * after 100 ticks. The quest hint is sent after 200 ticks, once that setup has run.
 */
package cc.cysavex.main.listener;

import cc.cysavex.achievements.AchievementManager;
import cc.cysavex.achievements.Achievements;

import eu.endercentral.crazy_advancements.NameKey;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class FirstJoinListener  implements Listener {

    AchievementManager AH;
    Achievements AA;
    @EventHandler
    public void onJoin(PlayerJoinEvent e)
    {
       // These fields are reassigned on every join, and the scheduled task reads the fields rather
       // than copies, so a second join within the 100-tick wait swaps the helpers that the earlier
       // player's task will use.
       AH = new AchievementManager();
       AA = new Achievements(null);
       delayedLoad(e.getPlayer());
        FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
        String Name = e.getPlayer().getName();
        // A missing stage reads as 0 and gets the first hint; stages above 8 send no message at
        // all.
        int QuestStage = config.getInt("PlayerData." + Name + ".QuestData.QuestStage");
        if (QuestStage < 2) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Current Quest: Find and talk to Jim on the ground floor of the quest hall", 200);
        } else if (QuestStage == 2) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Current Quest: Search the Cave under the City and look for more clues", 200);
        } else if (QuestStage == 3) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Current Quest: Search the Cave under the City and look for more clues" , 200);
        } else if (QuestStage == 4) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Current Quest: Search the Cave under the City and look for more clues", 200);
        } else if (QuestStage == 5) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Current Quest: Search the SecoviaHQ for clues", 200);
        } else if (QuestStage == 6) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Current Quest: Search the SecoviaHQ for clues", 200);
        } else if (QuestStage == 7) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Current Quest: Search the Elkhurst Lab for more clues", 200);
        } else if (QuestStage == 8) {
            delayedMessage(e.getPlayer(), ChatColor.GREEN + "Quest Chain Completed for now.", 200);
        }
    }
    public void delayedMessage(final Player p, final String Message, int delay) {
        Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("STSEcon"), new Runnable() {
            public void run() {
                p.sendMessage(Message);
            }
        }, delay);
    }

    public void delayedLoad(final Player p) {
        // Runs 100 ticks after join: builds the advancements, refreshes players, sets the Join
        // flag under the player's name and saves the config, then grants the player criteria under
        // the STSEcon key.
        Bukkit.getScheduler().scheduleSyncDelayedTask(Bukkit.getPluginManager().getPlugin("STSEcon"), new Runnable() {
            public void run() {
                String Name = p.getName();
                FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
                AA.createAdvancements();
                AH.refreshPlayers();

                config.set("PlayerData."+Name+".Join", true);
                Bukkit.getPluginManager().getPlugin("STSEcon").saveConfig();

                AH.giveCriteria(p,new NameKey("STSEcon", "SecoMC"));
            }
        }, 100L);
    }
}
