/*
 * Tests the XP chest feature: placing a chest with the XP chest item in the off hand registers it
 * under a "player-x-y-z" key, and a repeating task turns nearby experience orbs into bottles
 * inside the registered chests. Each test starts with Steve at (11.5, 64, 20.5) and the target
 * block at (10, 64, 20). place() fires BlockPlaceEvent directly instead of simulating a click. The
 * last test checks the single crafting recipe the plugin registers at start.
 */
package cc.cysavex.main.listener;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;
import cc.cysavex.main.Items.ItemLibrary;
import cc.cysavex.main.spellItems.TankShields;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Chest;
import org.bukkit.entity.ExperienceOrb;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class XpChestTest extends PluginTest {
    Player steve;
    Block block;

    @BeforeEach
    void join() {
        steve = server.join("Steve");
        steve.teleport(at(11.5, 64, 20.5));
        block = world.getBlockAt(10, 64, 20);
    }

    /**
     * The block becomes a chest before the event is fired, so the listener sees a chest at the
     * placed spot.
     */
    private void place(ItemStack offHand) {
        steve.getInventory().setItemInOffHand(offHand);
        block.setType(Material.CHEST);
        Bukkit.getPluginManager().callEvent(new BlockPlaceEvent(block, steve));
    }

    /**
     * Adds up the amounts of every EXPERIENCE_BOTTLE stack in the chest's own inventory.
     */
    private int bottles() {
        int count = 0;
        for (ItemStack item : ((Chest) block.getState()).getBlockInventory().getContents()) {
            count += item.getType() == Material.EXPERIENCE_BOTTLE ? item.getAmount() : 0;
        }
        return count;
    }

    private long orbs() {
        return world.getEntities().stream().filter(e -> e instanceof ExperienceOrb).count();
    }

    @Test
    void aChestPlacedWithTheXpChestInTheOffHandIsRegistered() {
        place(ItemLibrary.getXPChest());
        // The key joins the player name and block coordinates: Steve at 10, 64, 20 gives
        // "Steve-10-64-20".
        assertEquals(List.of("Steve-10-64-20"), saved().getStringList("ServerData.XPChests"));
        assertEquals("world", saved().getString("ServerData.Locations.XPChests.Steve-10-64-20.World"));
        assertEquals(10, saved().getInt("ServerData.Locations.XPChests.Steve-10-64-20.X"));
        assertEquals(64, saved().getInt("ServerData.Locations.XPChests.Steve-10-64-20.Y"));
        assertEquals(20, saved().getInt("ServerData.Locations.XPChests.Steve-10-64-20.Z"));
        // Placing uses up the one XP chest item held in the off hand.
        assertEquals(0, steve.getInventory().getItemInOffHand().getAmount());
    }

    @Test
    void aStackOfXpChestsRegistersEachChestPlacedFromOneSpot() {
        ItemStack two = ItemLibrary.getXPChest();
        two.setAmount(2);
        // The same two-item stack is placed twice; keys are appended in placement order, and the
        // stack ends at 0.
        place(two);
        block = world.getBlockAt(12, 64, 20);
        place(two);
        assertEquals(List.of("Steve-10-64-20", "Steve-12-64-20"), saved().getStringList("ServerData.XPChests"));
        assertEquals(12, saved().getInt("ServerData.Locations.XPChests.Steve-12-64-20.X"));
        assertEquals(0, two.getAmount());
    }

    @Test
    void anyOtherOffHandItemRegistersNothing() {
        place(new ItemStack(Material.DIAMOND));
        assertTrue(config().getStringList("ServerData.XPChests").isEmpty());
    }

    @Test
    void aChestInAWorldThatIsNotLoadedDoesNotStopTheOthers() {
        // A registered entry whose world, world_nether, is not loaded comes before the real chest;
        // the real chest must still collect its orb after 60 ticks.
        config().set("ServerData.XPChests", List.of("Gone-0-64-0"));
        config().set("ServerData.Locations.XPChests.Gone-0-64-0.World", "world_nether");
        place(ItemLibrary.getXPChest());
        world.spawn(at(12, 64, 22), ExperienceOrb.class);
        server.tick(60);
        assertEquals(1, bottles());
    }

    @Test
    void orbsNearARegisteredChestBecomeBottlesOneEverySixtyTicks() {
        place(ItemLibrary.getXPChest());
        world.spawn(at(12, 64, 22), ExperienceOrb.class);
        // Of the three orbs, the one at (30, 64, 20) is 20 blocks from the chest along x and must
        // stay; the other two are in range.
        world.spawn(at(5, 60, 15), ExperienceOrb.class);
        world.spawn(at(30, 64, 20), ExperienceOrb.class);
        // Timeline: nothing at 59 ticks; one bottle and two orbs left at 60; a second bottle at
        // 120; still two after 240, so each 60-tick run converts one orb.
        server.tick(59);
        assertEquals(0, bottles());
        server.tick(1);
        assertEquals(1, bottles());
        assertEquals(2, orbs());
        server.tick(60);
        assertEquals(2, bottles());
        server.tick(120);
        assertEquals(2, bottles());
        assertEquals(1, orbs(), "an orb 20 blocks away stays");
    }

    @Test
    void aBrokenChestCollectsNothing() {
        place(ItemLibrary.getXPChest());
        // Once the chest block is air, the registered entry collects nothing and the orb stays for
        // 120 ticks.
        block.setType(Material.AIR);
        world.spawn(at(12, 64, 22), ExperienceOrb.class);
        server.tick(120);
        assertEquals(1, orbs());
    }

    @Test
    void theTankChestplateRecipeIsRegisteredAtStart() {
        Iterator<Recipe> recipes = server.recipeIterator();
        // Exactly one recipe exists. Its shape puts seven diamonds around an enchanted golden
        // apple at top centre and a netherite chestplate in the middle.
        ShapedRecipe recipe = (ShapedRecipe) recipes.next();
        assertTrue(!recipes.hasNext());
        assertEquals(List.of("CAC", "CBC", "CCC"), List.of(recipe.getShape()));
        Map<Character, ItemStack> ingredients = recipe.getIngredientMap();
        assertEquals(Material.DIAMOND, ingredients.get('C').getType());
        assertEquals(Material.ENCHANTED_GOLDEN_APPLE, ingredients.get('A').getType());
        assertEquals(Material.NETHERITE_CHESTPLATE, ingredients.get('B').getType());
        assertEquals(TankShields.getStr(), recipe.getResult());
        assertEquals(List.of("Infused with Pure Strength", "Str Infusion 1"), recipe.getResult().getItemMeta().getLore());
    }
}
