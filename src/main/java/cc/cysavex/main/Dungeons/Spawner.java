/*
 * Spawns the Gillian boss when a player comes within 15 blocks of a fixed point in the world named
 * "world", and allows a respawn after it dies. GillianSpawned is shared by both handlers: onMove
 * sets it before spawning, and onDeath clears it 2400 ticks after a Gillian death.
 */
package cc.cysavex.main.Dungeons;

import cc.cysavex.main.bosses.Gillian;
import cc.cysavex.main.events.BossDown;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class Spawner implements Listener {

    public boolean GillianSpawned = false;

    @EventHandler
    public void onMove(PlayerMoveEvent e) {
        // The world check must come first, because Location.distance throws when the two locations
        // are in different worlds.
        if(!e.getPlayer().getLocation().getWorld().equals(Bukkit.getWorld("world"))) return;
        if(!(e.getPlayer().getLocation().distance(new Location(Bukkit.getWorld("world"), -341, -41, -956)) <= 15)) return;
        if(!GillianSpawned){
        GillianSpawned = true;
        Gillian g = new Gillian();
        g.spawnGillian(new Location(Bukkit.getWorld("world"), -313, -38, -923));
        }
    }

    @EventHandler
    public void onDeath(EntityDeathEvent e){
        if (e.getEntity().getCustomName() == null){
            return;
        }
        // The boss is matched by custom name, ignoring case. BossDown fires only while the flag is
        // set and carries the killer, which is null when no player got the kill.
        if (e.getEntity().getCustomName().equalsIgnoreCase("Gillian")){
            if(GillianSpawned) {
                BossDown event = new BossDown(e.getEntity().getKiller(), "Gillian");
                Bukkit.getServer().getPluginManager().callEvent(event);
            }
            // 2400 ticks is two minutes at the normal 20 ticks per second, and the reset is
            // scheduled for any Gillian death.
            new BukkitRunnable() {
                @Override
                public void run() {
                    GillianSpawned = false;
                }
            }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), 2400);
        }
    }

}
