/*
 * Checks the advancement tree the plugin builds and the ways players earn its entries. These are
 * the join grant after a delay, the quest reminder chosen by stage, the crafting grant through
 * GearManager.addStat and the pay cycle after one game day. It also checks logging for unknown
 * keys and progress kept across a restart. progress reads criteria counts from the
 * AdvancementManager registered under STSEcon_Manager, so the assertions see what the advancement
 * library holds.
 */
package cc.cysavex.achievements;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;
import cc.cysavex.gear.GearManager;

import eu.endercentral.crazy_advancements.NameKey;
import eu.endercentral.crazy_advancements.manager.AdvancementManager;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class AchievementTest extends PluginTest {

    private int progress(Player player, String key) {
        AdvancementManager manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
        return manager.getCriteriaProgress(player, manager.getAdvancement(new NameKey("STSEcon", key)));
    }

    @Test
    void theTreeIsBuiltAtStartAndGrantedOnJoinGearSpecAndPayDay() {
        AdvancementManager manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
        assertEquals(19, manager.getAdvancements().size());

        Player steve = server.join("Steve");
        Player alex = server.join("Alex");
        // Joining grants SecoMC after exactly 100 ticks: nothing at 99 and one at 100, by which
        // point the Join flag is already on disk.
        server.tick(99);
        assertEquals(0, progress(steve, "SecoMC"));
        server.tick(1);
        assertEquals(1, progress(steve, "SecoMC"));
        assertTrue(saved().getBoolean("PlayerData.Steve.Join"));
        // The reminder comes at tick 200, 100 after the grant; a player with no stage set gets the
        // stage 0 line.
        server.tick(100);
        assertTrue(steve.getMessages().contains("Current Quest: Find and talk to Jim on the ground floor of the quest hall"));

        // Spending a point on gear grants A_True_Crafter only to the player who spent it.
        new GearManager().addStat(steve, new ItemStack(Material.IRON_SWORD), "Str", 1);
        assertEquals(1, progress(steve, "A_True_Crafter"));
        assertEquals(0, progress(alex, "A_True_Crafter"));

        assertEquals(0, progress(alex, "PayDay"));
        // 200 ticks have passed, so 23800 more makes 24000, the first run of the pay cycle, and
        // both online players get PayDay together.
        server.tick(24000 - 200);
        assertEquals(1, progress(steve, "PayDay"));
        assertEquals(1, progress(alex, "PayDay"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "0|Current Quest: Find and talk to Jim on the ground floor of the quest hall",
            "3|Current Quest: Search the Cave under the City and look for more clues",
            "6|Current Quest: Search the SecoviaHQ for clues",
            "7|Current Quest: Search the Elkhurst Lab for more clues",
            "8|Quest Chain Completed for now."})
    void theQuestReminderFollowsTheStage(int stage, String line) {
        config().set("PlayerData.Steve.QuestData.QuestStage", stage);
        Player steve = server.join("Steve");
        // Nothing at 199 ticks and exactly one line at 200, so the SecoMC grant at 100 sends no
        // chat message.
        server.tick(199);
        assertTrue(steve.getMessages().isEmpty());
        server.tick(1);
        assertEquals(java.util.List.of(line), steve.getMessages());
    }

    @Test
    void aStagePastTheChainGetsNoReminder() {
        // Stage 8 is the last stage with a line, so 9 gets nothing.
        config().set("PlayerData.Steve.QuestData.QuestStage", 9);
        Player steve = server.join("Steve");
        server.tick(200);
        assertTrue(steve.getMessages().isEmpty());
    }

    @Test
    void anUnknownKeyIsLoggedAndGrantsNothing() {
        Player steve = server.join("Steve");
        AchievementManager manager = new AchievementManager();
        manager.giveCriteria(steve, new NameKey("STSEcon", "Nope"));
        manager.giveAdvancement(steve, new NameKey("STSEcon", "Nope"));
        // One 'Got Null Advancement.' per call, so both giveCriteria and giveAdvancement log it;
        // the failed lookup also logs the key it tried and existing keys such as SecoMC, each
        // followed by a space.
        assertEquals(2, log.stream().filter("Got Null Advancement."::equals).count());
        assertTrue(log.contains("Tried Finding STSEcon:Nope"));
        assertTrue(log.contains("STSEcon:SecoMC "));
        assertEquals(0, progress(steve, "SecoMC"));
    }

    @Test
    void progressIsKeptAcrossARestart() throws Exception {
        Player steve = server.join("Steve");
        new GearManager().addStat(steve, new ItemStack(Material.IRON_SWORD), "Str", 1);
        // Shutdown and then start on the same folder: crafting progress comes back from disk, and
        // SecoMC is 0 because no ticks have run since the new join.
        server.shutdown();

        start();
        steve = server.join("Steve");
        assertEquals(1, progress(steve, "A_True_Crafter"));
        assertEquals(0, progress(steve, "SecoMC"));
    }
}
