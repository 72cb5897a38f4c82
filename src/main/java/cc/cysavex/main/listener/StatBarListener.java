/*
 * Subscribes to player join and quit events, but both handler bodies are empty, so registering
 * this listener does nothing for players who join or leave.
 */
package cc.cysavex.main.listener;

import cc.cysavex.main.Player.Stats.StatsDisplay;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class StatBarListener implements Listener {

    private StatsDisplay bossBarManager;

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
    }

}
