/*
 * Tests wand spells cast by Steve, whose class is set to Damage in setup, against two zombies
 * raised to 500 health: near at (10, 64, 0) and close at (0, 64, 8). cast() puts a wand in the
 * main hand and fires a main-hand PlayerInteractEvent; level() seeds the Spellcasting level and
 * turns sneaking on. The tests cover mana cost, class and level gates, cooldowns, delayed casts
 * and their cancellation by moving or sneaking, and the Taunt spell fired as a PlayerSpellEvent.
 * Mana starts at 20 in these tests.
 */
package cc.cysavex.spells;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cc.cysavex.PluginTest;
import cc.cysavex.main.Player.Stats.StatsSystem;
import cc.cysavex.main.spellItems.DamageWands;
import cc.cysavex.main.spells.PlayerSpellEvent;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SpellsTest extends PluginTest {
    Player steve;
    LivingEntity near;
    LivingEntity close;

    @BeforeEach
    void join() {
        steve = server.join("Steve");
        config().set("PlayerData.Steve.Class", "Damage");
        near = spawn(EntityType.ZOMBIE, 10, 64, 0);
        close = spawn(EntityType.ZOMBIE, 0, 64, 8);
        for (LivingEntity zombie : List.of(near, close)) {
            // Max health is raised before health, so setting health to 500 stays within range.
            zombie.setMaxHealth(500);
            zombie.setHealth(500);
        }
    }

    private void cast(ItemStack wand) {
        steve.getInventory().setItemInMainHand(wand);
        // The event carries only the player and hand, so the listener is reached without a block
        // or click position.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(steve, EquipmentSlot.HAND));
    }

    /**
     * Setup 55 is written with the level so the seeded Spellcasting level is used; sneaking is
     * turned on because the level 5 spells refuse a caster who is not sneaking.
     */
    private void level(int spellcasting) {
        config().set("PlayerData.Steve.Skills.setup", 55);
        config().set("PlayerData.Steve.Skills.Spellcasting.level", spellcasting);
        steve.setSneaking(true);
    }

    private String last() {
        return steve.getMessages().get(steve.getMessages().size() - 1);
    }

    @Test
    void massFireBurnsTheMobsAroundButNotTheAnimals() {
        // A cow at 15 blocks is left unburnt, while both zombies get 200 fire ticks; the cast
        // costs 5 mana (20 to 15) and gives one Spellcasting point.
        LivingEntity cow = spawn(EntityType.COW, 0, 64, -15);
        cast(DamageWands.getMassFire());
        assertEquals(200, near.getFireTicks());
        assertEquals(200, close.getFireTicks());
        assertEquals(0, cow.getFireTicks());
        assertEquals(15.0, StatsSystem.getMana(steve));
        assertEquals(1, config().getInt("PlayerData.Steve.Skills.Spellcasting.points"));
    }

    @Test
    void theOffHandsClickAndAPhysicalOneCastNothing() {
        steve.getInventory().setItemInMainHand(DamageWands.getMassFire());
        // Neither the off-hand event nor one with a null hand may cast: mana stays 20 and no point
        // is gained.
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(steve, EquipmentSlot.OFF_HAND));
        Bukkit.getPluginManager().callEvent(new PlayerInteractEvent(steve, null));
        assertEquals(0, near.getFireTicks());
        assertEquals(20.0, StatsSystem.getMana(steve));
        assertEquals(0, config().getInt("PlayerData.Steve.Skills.Spellcasting.points"));
    }

    @Test
    void aWandNeedsMoreThanFiveManaAndTheDamageClass() {
        // Mana of exactly 5 is refused. MassStun and RapidEscape are also refused at 5 mana even
        // at level 5, giving three identical messages and no slowness after 60 ticks.
        StatsSystem.setMana(steve, 5);
        cast(DamageWands.getMassFire());
        assertEquals("Not Enough Mana!", last());
        assertEquals(0, near.getFireTicks());
        level(5);
        cast(DamageWands.getMassStun());
        cast(DamageWands.getRapidEscape());
        server.tick(60);
        assertEquals(List.of("Not Enough Mana!", "Not Enough Mana!", "Not Enough Mana!"), steve.getMessages());
        assertEquals(null, near.getPotionEffect(PotionEffectType.SLOW));

        // As a Tank with full mana the wand does nothing and sends no message, so the count stays
        // at 3.
        config().set("PlayerData.Steve.Class", "Tank");
        StatsSystem.setMana(steve, 20);
        cast(DamageWands.getMassFire());
        assertEquals(0, near.getFireTicks());
        assertEquals(20.0, StatsSystem.getMana(steve));
        assertEquals(3, steve.getMessages().size());
    }

    @Test
    void massDamageHitsTheClosestMobThenWaitsTenSeconds() {
        // close at 8 blocks is nearer than near at 10, so only close loses 10 health; a second
        // cast right away hits the 10-second wait.
        cast(DamageWands.getMassDmage());
        assertEquals(490.0, close.getHealth());
        assertEquals(500.0, near.getHealth());
        cast(DamageWands.getMassDmage());
        assertEquals("You must wait 10 seconds before using the wand again.", last());
        assertEquals(490.0, close.getHealth());
    }

    @Test
    void damageImpulseCastsAfterFiveSecondsStill() {
        level(5);
        // A third zombie at 20 blocks keeps its vanilla 20 health, so it is out of range.
        LivingEntity far = spawn(EntityType.ZOMBIE, 20, 64, 0);
        cast(DamageWands.getDamageImpulse());
        assertEquals("Casting Damage Impulse...", last());
        // The cast lands after exactly 100 ticks, 5 seconds: nothing at 99, then 100 damage to
        // both zombies in range, 200 freeze ticks, and 5 mana spent.
        server.tick(99);
        assertEquals(500.0, near.getHealth());
        server.tick(1);
        assertEquals("Damage Impulse Cast!", last());
        assertEquals(400.0, near.getHealth());
        assertEquals(400.0, close.getHealth());
        assertEquals(200, near.getFreezeTicks());
        assertEquals(20.0, far.getHealth());
        assertEquals(15.0, StatsSystem.getMana(steve));

        // The cooldown refuses a second cast; the "ready" message arrives 400 ticks later.
        cast(DamageWands.getDamageImpulse());
        assertEquals("That Spell is on Cooldown", last());
        server.tick(400);
        assertEquals("Spell is ready again!", last());
    }

    @Test
    void movingOrTogglingSneakCancelsACast() {
        level(5);
        cast(DamageWands.getDamageImpulse());
        // Teleporting counts as moving and cancels the pending Damage Impulse; a sneak toggle
        // cancels MassStun. After 200 ticks neither has landed.
        steve.teleport(at(1, 64, 1));
        assertEquals("Casting canceled.", last());
        cast(DamageWands.getMassStun());
        Bukkit.getPluginManager().callEvent(new PlayerToggleSneakEvent(steve));
        assertEquals("Casting canceled.", last());
        server.tick(200);
        assertEquals(500.0, near.getHealth());
        assertEquals(null, near.getPotionEffect(PotionEffectType.SLOW));
    }

    @Test
    void theLevelFiveSpellsNeedSneakingAndTheLevel() {
        // Level 4 is refused for a level 5 spell; at level 5 with sneaking turned off, the casting
        // refusal is about sneaking instead.
        level(4);
        cast(DamageWands.getMassStun());
        assertEquals("You must be level 5 Spell caster for this spell!", last());
        level(5);
        steve.setSneaking(false);
        cast(DamageWands.getRapidEscape());
        assertEquals("Must Be Sneaking", last());
    }

    @Test
    void massStunSlowsTheMobsAfterThreeSeconds() {
        level(5);
        cast(DamageWands.getMassStun());
        // MassStun lands after 60 ticks: Slowness with amplifier 100, Mining Fatigue for 200 ticks
        // and 100 freeze ticks, with no damage.
        server.tick(60);
        assertEquals("MassStun Cast!", last());
        assertEquals(100, near.getPotionEffect(PotionEffectType.SLOW).getAmplifier());
        assertEquals(200, close.getPotionEffect(PotionEffectType.SLOW_DIGGING).getDuration());
        assertEquals(100, near.getFreezeTicks());
        assertEquals(500.0, near.getHealth());
    }

    @Test
    void rapidEscapeSpeedsTheCasterAndSlowsTheMobs() {
        level(5);
        cast(DamageWands.getRapidEscape());
        // RapidEscape lands one tick later: Speed amplifier 2 on the caster and Slowness amplifier
        // 100 on the mobs.
        server.tick(1);
        assertEquals("RapidEscape Cast!", last());
        assertEquals(2, steve.getPotionEffect(PotionEffectType.SPEED).getAmplifier());
        assertEquals(100, close.getPotionEffect(PotionEffectType.SLOW).getAmplifier());
    }

    @Test
    void tauntMakesTheMobsAroundTargetTheCaster() {
        // Taunt is fired as a PlayerSpellEvent directly, without a wand. Both zombies must target
        // Steve, and his HP must still be 20 after one tick; a second Taunt right away hits the
        // cooldown.
        Bukkit.getPluginManager().callEvent(new PlayerSpellEvent(steve, "Taunt"));
        server.tick(1);
        assertEquals("Taunt Cast!", last());
        assertEquals(steve, ((Mob) near).getTarget());
        assertEquals(steve, ((Mob) close).getTarget());
        assertEquals(20.0, StatsSystem.getHP(steve), "no mob hits the caster");
        Bukkit.getPluginManager().callEvent(new PlayerSpellEvent(steve, "Taunt"));
        assertEquals("That Spell is on Cooldown", last());
    }
}
