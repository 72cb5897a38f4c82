/*
 * Keeps one HP boss bar and one mana boss bar per player, keyed by UUID, and shows each only to
 * that player. createPlayerStatsBars must run first, or updateStatsBars does nothing for that
 * player; removePlayerStatsBars detaches the player and drops both entries.
 */
package cc.cysavex.main.Player.Stats;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class StatsDisplay {

    private JavaPlugin plugin;
    private Map<UUID, BossBar> hpBars = new HashMap<>();
    private Map<UUID, BossBar> manaBars = new HashMap<>();

    public StatsDisplay(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    public void createPlayerStatsBars(Player player) {
        BossBar hpBar = plugin.getServer().createBossBar("HP", BarColor.RED, BarStyle.SOLID);
        BossBar manaBar = plugin.getServer().createBossBar("Mana", BarColor.BLUE, BarStyle.SOLID);

        hpBar.addPlayer(player);
        manaBar.addPlayer(player);
        hpBar.setVisible(true);
        manaBar.setVisible(true);

        // A second call for the same player replaces both map entries with new bars.
        hpBars.put(player.getUniqueId(), hpBar);
        manaBars.put(player.getUniqueId(), manaBar);
    }

    /**
     * Each map is checked separately, so a player with no bars is a no-op.
     */
    public void removePlayerStatsBars(Player player) {
        if (hpBars.containsKey(player.getUniqueId())) {
            hpBars.get(player.getUniqueId()).removePlayer(player);
            hpBars.remove(player.getUniqueId());
        }
        if (manaBars.containsKey(player.getUniqueId())) {
            manaBars.get(player.getUniqueId()).removePlayer(player);
            manaBars.remove(player.getUniqueId());
        }
    }

    /**
     * Progress is a fraction from 0.0 to 1.0, the range BossBar accepts, so 30 of 60 HP passes
     * 0.5. Players without bars are ignored.
     */
    public void updateStatsBars(Player player, double hpPercent, double manaPercent) {
        if (hpBars.containsKey(player.getUniqueId())) {
            hpBars.get(player.getUniqueId()).setProgress(hpPercent);
        }
        if (manaBars.containsKey(player.getUniqueId())) {
            manaBars.get(player.getUniqueId()).setProgress(manaPercent);
        }
    }
}
