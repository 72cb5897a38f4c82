/*
 * Exercises GearManager and the combat hooks that read gear stats. Stats live in an item's lore:
 * XP, StatPoints, then the five stats, below any infusion lines, and a new item starts with five
 * points. Each test joins a player and spawns a zombie with 100 health. Hits and attacks then
 * check how the player's class in the config turns held and worn stats into damage, potion
 * effects, mana and resistance.
 */
package cc.cysavex.gear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;
import cc.cysavex.main.Player.Stats.StatsSystem;
import cc.cysavex.main.datatypes.Gear;
import cc.cysavex.main.spellItems.TankShields;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class GearTest extends PluginTest {
    Player steve;
    GearManager gm;
    LivingEntity zombie;

    @BeforeEach
    void join() {
        steve = server.join("Steve");
        gm = new GearManager();
        zombie = spawn(EntityType.ZOMBIE, 2, 64, 0);
        // setHealth above the current max is rejected, so the max is raised first.
        zombie.setMaxHealth(100);
        zombie.setHealth(100);
    }

    /**
     * Adds the stat through GearManager, which also starts stats on the fresh sword, then puts the
     * sword in the main hand.
     */
    private ItemStack held(String stat, int amount) {
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        gm.addStat(steve, sword, stat, amount);
        steve.getInventory().setItemInMainHand(sword);
        return sword;
    }

    @Test
    void aDamageClassHitGivesNewGearStatsAndSpentStrengthRaisesTheNextHit() {
        config().set("PlayerData.Steve.Class", "Damage");
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        steve.getInventory().setItemInMainHand(sword);

        // The hit writes the default lore onto the held sword: five points and every stat at zero.
        zombie.damage(5, steve);
        assertEquals(95.0, zombie.getHealth(), "new gear does not count on the hit that starts it");
        assertEquals(5, gm.getStatPoints(sword));
        assertEquals(0, gm.getStr(sword));
        assertEquals(List.of("XP: 0", "StatPoints: 5", "Strength: 0", "Regen: 0", "Intellect: 0", "Haste: 0", "Armus: 0"), sword.getItemMeta().getLore());

        // Spending 3 Str costs a single point, 5 to 4, so points are charged per call and not per
        // amount.
        assertEquals("Complete", gm.addStat(steve, sword, "Str", 3));
        assertEquals(3, gm.getStr(sword));
        assertEquals(4, gm.getStatPoints(sword));
        assertEquals("Strength: 3", sword.getItemMeta().getLore().get(2));

        zombie.damage(5, steve);
        // The hit now takes 18.5 in all, the base 5 plus 13.5 from the stats, leaving 76.5.
        assertEquals(95.0 - 18.5, zombie.getHealth());
    }

    @Test
    void spendingNeedsPointsAndXpTradesOnePointPerThousand() {
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        // An amount above the five available points is refused, leaves the stat at 0 and costs
        // nothing, while Armus 2 then goes through and leaves 4 points.
        assertEquals("No StatPoints", gm.addStat(steve, sword, "Regen", 6));
        assertEquals(0, gm.getReg(sword));
        gm.addStat(steve, sword, "Armus", 2);
        assertEquals(2, gm.getArm(sword));

        // Adding XP costs no point. At 999 tradeXP changes nothing; adding 1501 makes 2500, and
        // one trade turns only 1000 into a single point, leaving 1500.
        gm.addStat(steve, sword, "XP", 999);
        gm.tradeXP(sword);
        assertEquals(4, gm.getStatPoints(sword));
        assertEquals(999, gm.getXP(sword));
        gm.addStat(steve, sword, "XP", 1501);
        gm.tradeXP(sword);
        assertEquals(5, gm.getStatPoints(sword));
        assertEquals(1500, gm.getXP(sword));
        assertEquals(List.of("XP: 1500", "StatPoints: 5"), sword.getItemMeta().getLore().subList(0, 2));
    }

    @Test
    void anInfusionMarkerSurvivesTheLoreRewrite() {
        // beginStats keeps the two infusion lines on top and writes the stat lines after them, so
        // every stat index moves down by two on infused gear.
        ItemStack chest = TankShields.getStr();
        gm.beginStats(chest);
        assertEquals(List.of("Infused with Pure Strength", "Str Infusion 1", "XP: 0", "StatPoints: 5"), chest.getItemMeta().getLore().subList(0, 4));
        gm.addStat(steve, chest, "Haste", 1);
        assertEquals("Str Infusion 1", chest.getItemMeta().getLore().get(1));
    }

    @Test
    void aNewItemKeepsTheStatsThatUpdateLoreStarts() {
        // updateLore on an item with no lore starts its stats just as a first stat change does.
        ItemStack axe = new ItemStack(Material.NETHERITE_AXE);
        gm.updateLore(axe);
        assertTrue(gm.hasStats(axe));
        assertEquals(5, gm.getStatPoints(axe));
        assertEquals("StatPoints: 5", axe.getItemMeta().getLore().get(1));
    }

    @Test
    void theGearLevelSumsWornAndHeldStatsAndAnEmptyHandAddsNothing() {
        // The level adds up stat values on worn and held items: Armus 2 on the chest gives 2, and
        // Str 3 in hand brings it to 5.
        ItemStack plate = new ItemStack(Material.NETHERITE_CHESTPLATE);
        gm.addStat(steve, plate, "Armus", 2);
        steve.getInventory().setChestplate(plate);
        assertEquals(2, gm.getLevel(steve));
        held("Str", 3);
        assertEquals(5, gm.getLevel(steve));
    }

    @Test
    void theDefendersClassGivesEffectsFromGearStats() {
        config().set("PlayerData.Steve.Class", "Tank");
        ItemStack plate = new ItemStack(Material.NETHERITE_CHESTPLATE);
        gm.addStat(steve, plate, "Armus", 2);
        steve.getInventory().setChestplate(plate);
        // The effects are applied when the player is the one hit, so the zombie attacks here.
        zombie.attack(steve);
        assertEquals(45, steve.getPotionEffect(PotionEffectType.DAMAGE_RESISTANCE).getDuration());
        assertNull(steve.getPotionEffect(PotionEffectType.REGENERATION));

        Player alex = server.join("Alex");
        config().set("PlayerData.Alex.Class", "Healer");
        ItemStack sword = new ItemStack(Material.IRON_SWORD);
        gm.addStat(alex, sword, "Regen", 2);
        alex.getInventory().setItemInMainHand(sword);
        zombie.attack(alex);
        assertEquals(51, alex.getPotionEffect(PotionEffectType.REGENERATION).getDuration());
    }

    @Test
    void anArrowCountsOnlyWhenAPlayerShotIt() {
        config().set("PlayerData.Steve.Class", "Tank");
        held("Str", 2);
        Arrow arrow = world.spawn(at(1, 64, 0), Arrow.class);
        arrow.setShooter(steve);
        zombie.damage(5, arrow);
        assertEquals(89.0, zombie.getHealth(), "Str 2 * 1.5 * 2 = 6 more");

        // With a skeleton as shooter the hit stays at the plain 5, 89 down to 84.
        arrow.setShooter(spawn(EntityType.SKELETON, 5, 64, 0));
        zombie.damage(5, arrow);
        assertEquals(84.0, zombie.getHealth());
    }

    @Test
    void withoutAClassTheHitIsUnchanged() {
        // No Class is set in the config here, so Str 3 neither raises the hit of 5 nor gives a
        // strength effect.
        held("Str", 3);
        zombie.damage(5, steve);
        assertEquals(95.0, zombie.getHealth());
        assertNull(steve.getPotionEffect(PotionEffectType.INCREASE_DAMAGE));
    }

    @Test
    void maxManaAndResistanceComeFromTheSameGearStats() {
        config().set("PlayerData.Steve.Class", "Tank");
        ItemStack sword = held("Intelect", 2);
        gm.addStat(steve, sword, "Str", 3);
        // calMaxMana recomputes from gear: 20 plus 6.3 per Intellect point gives 32.6 for 2, and
        // resistance is 0.22 per Str, 0.66 for 3.
        StatsSystem.calMaxMana(steve);
        assertEquals(20 + 2 * 6.3, StatsSystem.getMaxMana(steve), 1e-9);
        assertEquals(3 * .22, StatsSystem.getRes(steve), 1e-9);
    }

    @Test
    void theGearDatatypeRaisesOnlyAnExistingStatAndOnlyUpward() {
        // Gear.addStat only replaces an existing key with a larger value: 3 stays 3 when given 2,
        // becomes 7 when given 7, and an absent Regen is never added.
        HashMap<String, Integer> stats = new HashMap<>(Map.of("Str", 3));
        Gear gear = new Gear("Sword", "Hand", 5, stats);
        gear.addStat("Str", 2);
        assertEquals(3, gear.getStats().get("Str"));
        gear.addStat("Str", 7);
        assertEquals(7, gear.getStats().get("Str"));
        gear.addStat("Regen", 4);
        assertFalse(gear.getStats().containsKey("Regen"));
    }
}
