/*
 * Covers the custom health and mana that StatsSystem keeps per player and copies onto vanilla
 * health. A damage event comes off custom HP after resistance and marks the player in combat for
 * 100 ticks. A killing hit is handled by the plugin with messages, an experience orb and a
 * respawn. A timed task restores HP and mana each 20 ticks while out of combat. Natural regain
 * events are cancelled, and HP and mana survive a quit and rejoin.
 */
package cc.cysavex.main.Player.Stats;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent;
import org.bukkit.event.entity.EntityRegainHealthEvent.RegainReason;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class StatsTest extends PluginTest {
    Player steve;

    @BeforeEach
    void join() {
        steve = server.join("Steve");
    }

    @Test
    void aHitComesOffCustomHpAndRegenerationWaitsForCombatToEnd() {
        LivingEntity zombie = spawn(EntityType.ZOMBIE, 2, 64, 0);
        // Attack damage 5 makes the hit a fixed 5, so HP goes from 20 to 15.
        zombie.getAttribute(org.bukkit.attribute.Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(5);
        zombie.attack(steve);

        assertEquals(15.0, StatsSystem.getHP(steve));
        assertEquals(15.0, steve.getHealth());
        // After the 10-tick bar sync the action bar shows HP and mana as value / max and a
        // percent, HP with two decimals.
        server.tick(10);
        assertEquals("15.0 / 20.0 - 75.00% <> 20.0 / 20.0 - 100.0%", steve.getActionBar());
        // Regeneration gives 1 HP per 20-tick run, starting on the first run after combat ends: 10
        // + 109 = 119 ticks still 15, 120 gives 16, 140 gives 17.
        server.tick(109);
        assertEquals(15.0, StatsSystem.getHP(steve), "no regeneration within 100 ticks of the hit");
        server.tick(1);
        assertEquals(16.0, StatsSystem.getHP(steve));
        server.tick(20);
        assertEquals(17.0, StatsSystem.getHP(steve));
        assertEquals(17.0, steve.getHealth());
    }

    @Test
    void eachHitRestartsTheHundredTickCombatTimer() {
        assertFalse(StatsSystem.inCombat(steve));
        steve.damage(2);
        assertTrue(StatsSystem.inCombat(steve));
        // The second hit at tick 60 restarts the timer, so combat lasts until tick 160 instead of
        // 100: still true at 159, false at 160.
        server.tick(60);
        steve.damage(2);
        server.tick(99);
        assertTrue(StatsSystem.inCombat(steve));
        server.tick(1);
        assertFalse(StatsSystem.inCombat(steve));
    }

    @Test
    void resistanceAbsorbsAHitItExceeds() {
        // Resistance 6 above a hit of 5 cancels it with 'Absorbed', costing no HP and starting no
        // combat; against 8 it subtracts, 8 - 6 = 2, leaving 18.
        StatsSystem.setRes(steve, 6);
        steve.damage(5);
        assertEquals("Absorbed", steve.getMessages().get(steve.getMessages().size() - 1));
        assertEquals(20.0, StatsSystem.getHP(steve));
        assertFalse(StatsSystem.inCombat(steve));
        steve.damage(8);
        assertEquals(18.0, StatsSystem.getHP(steve));
    }

    @Test
    void manaRegeneratesOutOfCombatUpToItsMax() {
        // One 20-tick run adds 1 to mana and 1 to HP; 40 more ticks would make 20.5 mana, but mana
        // stops at its max of 20.
        StatsSystem.setMana(steve, 17.5);
        StatsSystem.setHP(steve, 10);
        server.tick(20);
        assertEquals(18.5, StatsSystem.getMana(steve));
        assertEquals(11.0, StatsSystem.getHP(steve));
        server.tick(40);
        assertEquals(20.0, StatsSystem.getMana(steve));
    }

    @Test
    void regainReasonsDecideWhatHeals() {
        StatsSystem.setHP(steve, 10);
        StatsSystem.setMana(steve, 10);
        // REGEN and SATIATED are cancelled and add nothing; MAGIC_REGEN is cancelled too, yet its
        // 4 is added to both HP and mana, 10 to 14 each.
        for (RegainReason natural : new RegainReason[] {RegainReason.REGEN, RegainReason.SATIATED}) {
            EntityRegainHealthEvent event = new EntityRegainHealthEvent(steve, 4, natural);
            Bukkit.getPluginManager().callEvent(event);
            assertTrue(event.isCancelled());
        }
        assertEquals(10.0, StatsSystem.getHP(steve));

        EntityRegainHealthEvent magic = new EntityRegainHealthEvent(steve, 4, RegainReason.MAGIC_REGEN);
        Bukkit.getPluginManager().callEvent(magic);
        assertTrue(magic.isCancelled());
        assertEquals(14.0, StatsSystem.getHP(steve));
        assertEquals(14.0, StatsSystem.getMana(steve));

        // MAGIC adds to HP only: 14 + 10 would be 24 but is capped at 20, and mana stays 14.
        Bukkit.getPluginManager().callEvent(new EntityRegainHealthEvent(steve, 10, RegainReason.MAGIC));
        assertEquals(20.0, StatsSystem.getHP(steve), "healing stops at max HP");
        assertEquals(14.0, StatsSystem.getMana(steve));
    }

    @Test
    void aKillingHitDropsAnOrbAnnouncesTheDeathAndRespawnsAtSpawn() {
        Player alex = server.join("Alex");
        steve.teleport(at(100, 70, 100));
        steve.giveExp(50);
        // 25 exceeds the 20 HP, so the plugin handles the death itself: both players get a
        // message, the 50 experience drops as one orb where Steve stood and his experience goes to
        // 0.
        steve.damage(25);

        assertTrue(steve.getMessages().contains("You have died!"));
        assertTrue(alex.getMessages().contains("Steve has died!"));
        assertTrue(world.getEntities().stream().anyMatch(e -> e instanceof ExperienceOrb && ((ExperienceOrb) e).getExperience() == 50
                && e.getLocation().getX() == 100 && e.getLocation().getZ() == 100));
        assertEquals(0, steve.getTotalExperience());
        assertTrue(StatsSystem.isDead(steve));

        // The respawn happens one tick later at a fixed spawn point, with HP back to full.
        server.tick(1);
        assertEquals(-935, steve.getLocation().getX());
        assertEquals(73, steve.getLocation().getY());
        assertEquals(-1539, steve.getLocation().getZ());
        assertEquals(20.0, StatsSystem.getHP(steve));
        assertFalse(StatsSystem.isDead(steve));
    }

    @Test
    void thePhoenixFeatherCloakBringsThePlayerBackWhereTheyDied() {
        ItemStack cloak = new ItemStack(Material.NETHERITE_CHESTPLATE);
        ItemMeta meta = cloak.getItemMeta();
        meta.setDisplayName("Phoenix Feather Cloak");
        cloak.setItemMeta(meta);
        // Only the display name marks the cloak; the normal respawn still happens after one tick,
        // and the revive to the death point follows 20 ticks later.
        steve.getInventory().setChestplate(cloak);
        steve.teleport(at(100, 70, 100));
        steve.damage(25);
        server.tick(1);
        assertEquals(-935, steve.getLocation().getX());
        server.tick(20);
        assertEquals("You have been revived by the Phoenix Feather Cloak!", steve.getMessages().get(steve.getMessages().size() - 1));
        assertEquals(100, steve.getLocation().getX());
        assertEquals(100, steve.getLocation().getZ());
    }

    @Test
    void aHitAnotherListenerCancelledTakesNoHp() {
        // This listener cancels every damage event; HP stays at 20, so the plugin's HP handling
        // skips a hit that another listener has cancelled.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onDamage(EntityDamageEvent e) {
                e.setCancelled(true);
            }
        }, plugin);
        steve.damage(5);
        assertEquals(20.0, StatsSystem.getHP(steve));
    }

    @Test
    void hpAndManaAreSavedOnQuitAndRestoredOnJoin() {
        steve.damage(5);
        StatsSystem.setMana(steve, 12);
        // Quitting writes LastHP to disk and drops the stats entry; on rejoin HP comes back as 15
        // and mana as 12.
        server.quit(steve);
        assertEquals(15.0, saved().getDouble("PlayerData.Steve.LastHP"));
        assertNull(StatsSystem.getPlayerStats(steve), "the Player who left is dropped");

        steve = server.join("Steve");
        assertEquals(15.0, StatsSystem.getHP(steve));
        assertEquals(12.0, StatsSystem.getMana(steve));
    }

    @Test
    void additionalHpSetsTheMax() {
        config().set("PlayerData.Tank.AdditionalHP", true);
        config().set("PlayerData.Tank.MaxHP", 60);
        config().set("PlayerData.Other.MaxHP", 60);
        assertEquals(60.0, StatsSystem.getMaxHP(server.join("Tank")));
        assertEquals(20.0, StatsSystem.getMaxHP(server.join("Other")), "MaxHP counts only with AdditionalHP");
    }
}
