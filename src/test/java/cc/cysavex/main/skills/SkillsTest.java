/*
 * Tests skill points and levels stored under PlayerData.Steve.Skills. The tests cover sword kills
 * raising Swordsmanship, fishing catches raising Fishing, level thresholds in addSkillPoint, and
 * loot from a very high Fishing level. Kills come from a zombie spawned and struck by Steve, and
 * fishing from PlayerFishEvent fired directly. Points are read back from the saved data.
 */
package cc.cysavex.main.skills;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SkillsTest extends PluginTest {
    Player steve;

    @BeforeEach
    void join() {
        steve = server.join("Steve");
    }

    private void kill() {
        // A zombie two blocks away takes 100 damage from Steve, enough to kill it.
        spawn(EntityType.ZOMBIE, 2, 64, 0).damage(100, steve);
    }

    private void fish(PlayerFishEvent.State state) {
        Bukkit.getPluginManager().callEvent(new PlayerFishEvent(steve, state));
    }

    /**
     * Reads the stored point total for one skill, for example
     * PlayerData.Steve.Skills.Fishing.points.
     */
    private int points(String skill) {
        return saved().getInt("PlayerData.Steve.Skills." + skill + ".points");
    }

    @Test
    void killsWithAGoodSwordRaiseSwordsmanship() {
        steve.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        kill();
        assertEquals(1, points("Swordsmanship"));
        kill();
        assertEquals(2, points("Swordsmanship"));
        steve.getInventory().setItemInMainHand(new ItemStack(Material.WOODEN_SWORD));
        // A wooden sword does not count toward Swordsmanship, and the first point also leaves
        // setup at 55, the value the other tests write before seeding skill data.
        kill();
        assertEquals(2, points("Swordsmanship"));
        assertEquals(55, saved().getInt("PlayerData.Steve.Skills.setup"));
    }

    @Test
    void aLevelIsSetOnlyWhenThePointsReachAThreshold() {
        skills tree = new skills();
        config().set("PlayerData.Steve.Skills.setup", 55);
        config().set("PlayerData.Steve.Skills.Mining.points", 99);
        // Trace: 99 + 1 = 100 points reaches level 1 and sends one level-up message; the next
        // point (101) keeps level 1 and sends nothing.
        tree.addSkillPoint(steve, "Mining");
        assertEquals(1, saved().getInt("PlayerData.Steve.Skills.Mining.level"));
        assertEquals(List.of("LEVEL UP! - Your Mining is now level 1"), steve.getMessages());
        tree.addSkillPoint(steve, "Mining");
        assertEquals(1, tree.getPlayerSkill(steve, "Mining").getLevel());

        config().set("PlayerData.Steve.Skills.Mining.points", 19999);
        // 19999 + 1 = 20000 points jumps to level 12 but adds only one message, two in all.
        tree.addSkillPoint(steve, "Mining");
        assertEquals(12, tree.getPlayerSkill(steve, "Mining").getLevel());
        assertEquals(20000, tree.getPlayerSkill(steve, "Mining").getPoints());
        assertEquals(2, steve.getMessages().size());
    }

    @Test
    void aCatchRaisesFishingAndOtherStatesDoNot() {
        // CAUGHT_FISH and CAUGHT_ENTITY each add a point; FISHING and FAILED_ATTEMPT add none.
        fish(PlayerFishEvent.State.CAUGHT_FISH);
        fish(PlayerFishEvent.State.CAUGHT_ENTITY);
        assertEquals(2, points("Fishing"));
        fish(PlayerFishEvent.State.FISHING);
        fish(PlayerFishEvent.State.FAILED_ATTEMPT);
        assertEquals(2, points("Fishing"));
    }

    @Test
    void aHighFishingLevelDropsLootIncludingInfusedGear() {
        config().set("PlayerData.Steve.Skills.setup", 55);
        config().set("PlayerData.Steve.Skills.Fishing.level", 5000);
        steve.teleport(at(30, 64, 40));
        // Sixty catches at level 5000; the checks use lower bounds (over 30 drops, over 5 infused
        // items), not exact counts.
        for (int i = 0; i < 60; i++) {
            fish(PlayerFishEvent.State.CAUGHT_FISH);
        }
        List<Item> drops = world.getEntities().stream().filter(e -> e instanceof Item).map(e -> (Item) e).collect(Collectors.toList());
        assertTrue(drops.size() > 30);
        // Every drop lands at the player's x 30 and z 40.
        assertTrue(drops.stream().allMatch(d -> d.getLocation().getX() == 30 && d.getLocation().getZ() == 40));
        List<ItemStack> infused = drops.stream().map(Item::getItemStack)
                .filter(s -> s.hasItemMeta() && s.getItemMeta().hasLore() && s.getItemMeta().getLore().get(0).startsWith("Infused with Pure")).collect(Collectors.toList());
        assertTrue(infused.size() > 5);
        assertTrue(infused.stream().allMatch(s -> s.getItemMeta().getLore().get(1).matches("(Regen|Str|Might) Infusion 1")));
    }
}
