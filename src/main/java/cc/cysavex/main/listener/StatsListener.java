/*
 * Moves player health and mana handling from vanilla into StatsSystem. On join it loads the player
 * and caps max health at 20, on quit it saves HP and mana before unloading, and on respawn it
 * resets the player. Player damage and health-regain events are cancelled once handled. REGEN and
 * SATIATED regains are passed on to nothing.
 */
package cc.cysavex.main.listener;

import cc.cysavex.main.Player.Stats.StatsSystem;

import java.text.DecimalFormat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class StatsListener implements Listener {

    public DecimalFormat hp = new DecimalFormat("0.00");

    public StatsListener() {

    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        StatsSystem.loadPlayer(event.getPlayer());
        // Only a max health above 20 is lowered, and a lower one is kept. The check runs after
        // loadPlayer, so the cap applies to the value loading leaves.
        if (event.getPlayer().getMaxHealth() > 20){
            event.getPlayer().setMaxHealth(20);
        }
    }

    @EventHandler
    public void onPlayerLeave(PlayerQuitEvent event) {
        StatsSystem.saveHP(event.getPlayer());
        StatsSystem.saveMana(event.getPlayer());
        StatsSystem.unloadPlayer(event.getPlayer());
    }

    /**
     * HIGHEST priority runs after most other listeners, so getFinalDamage includes their changes,
     * such as those in GearListener. Cancelling means vanilla health never drops. Every cause of
     * damage, not only attacks, goes through StatsSystem.damage, unless another listener has
     * already cancelled the hit.
     */
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
    public void onEntityDamage(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // getFinalDamage already includes armor and effects such as the Resistance that
            // GearListener grants, so StatsSystem receives what vanilla would have removed.
            StatsSystem.damage(player, event.getFinalDamage());
            event.setCancelled(true);
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerDeath(PlayerDeathEvent event) {

    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event){
        StatsSystem.reset(event.getPlayer());
    }

    @EventHandler
    public void onHealthRegain(EntityRegainHealthEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            double amount = event.getAmount();
            EntityRegainHealthEvent.RegainReason reason = event.getRegainReason();

            // REGEN and SATIATED regains, the latter coming from a full hunger bar, are cancelled
            // with nothing passed on, so players never heal that way.
            if (reason == EntityRegainHealthEvent.RegainReason.REGEN) {
                event.setCancelled(true);
            } else if (reason == EntityRegainHealthEvent.RegainReason.SATIATED) {
                event.setCancelled(true);
            } else if (reason == EntityRegainHealthEvent.RegainReason.MAGIC_REGEN) {
                // MAGIC_REGEN, which includes the Regeneration effect GearListener grants, heals
                // and also adds the same amount as mana: a 1.0 heal adds 1.0 mana.
                StatsSystem.heal(player, amount);
                StatsSystem.addMana(player, amount);
                event.setCancelled(true);
            } else {
                // Every other reason heals through StatsSystem without adding mana.
                StatsSystem.heal(player, amount);
                event.setCancelled(true);
            }
        }
    }

}
