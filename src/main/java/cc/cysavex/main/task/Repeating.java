package cc.cysavex.main.task;

import cc.cysavex.main.Main;

import eu.endercentral.crazy_advancements.NameKey;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * One pay cycle, built by RepeatingRunnable on each run: every online player gets the PayDay
 * criterion through the AchievementManager that Main holds.
 */
public class Repeating {

    public Repeating(Main M) {
        // Only the players online when the cycle runs get PayDay. Anyone offline at that moment is
        // skipped.
        for (Player player : Bukkit.getOnlinePlayers()) {
            M.achievementHandler.getManager().giveCriteria(player, new NameKey("STSEcon", "PayDay"));
        }
    }
}
