/*
 * Runs /quest commands through the server's dispatcher as the player Steve and checks both the
 * reply text and the data stored under ServerData. run() returns only the newest message, so each
 * assertion sees the reply to the command just issued. The tests cover building a quest with
 * objectives, an NPC and story text, the tier count kept by create, the point an NPC looks at
 * (derived from the admin's yaw), one prompt for each missing argument, and the rejection of bad
 * objectives. Setup and checks go through the inherited config() and saved() helpers.
 */
package cc.cysavex.main.commands;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class QuestCommandTest extends PluginTest {
    Player steve;

    @BeforeEach
    void join() {
        steve = server.join("Steve");
    }

    /**
     * Throws IndexOutOfBoundsException if the command sent Steve no message at all, because the
     * index would be -1.
     */
    private String run(String line) {
        server.dispatchCommand(steve, line);
        List<String> sent = steve.getMessages();
        return sent.get(sent.size() - 1);
    }

    @Test
    void anAdminBuildsAQuestAndItsNpcInGame() {
        // Objectives are numbered from 1 in the order added; two addobj calls leave ObjectiveCount
        // at 2.
        assertEquals("Created Quest with ID:q1", run("quest create q1"));
        assertEquals("Set Objective 1 for q1 to Bring 5 DIAMOND", run("quest addobj q1 Bring 5 DIAMOND"));
        assertEquals("Set Objective 2 for q1 to Bring 3 GOLD_INGOT", run("quest addobj q1 Bring 3 GOLD_INGOT"));
        // The half-block position 10.5, 5.5 is read back below as the whole numbers 10 and 5.
        steve.teleport(at(10.5, 64, 5.5));
        // These replies are not checked; the stored data below shows their effect.
        run("quest createnpc Jim Guide");
        run("quest npcTexture Jim tex");
        run("quest npcSignature Jim sig");
        run("quest setNPC Jim q1");
        // Story text is stored split on spaces, so "Find the old mine" becomes a four-element
        // list.
        run("quest setStory1 q1 Find the old mine");
        run("quest setStory2 q1 Well done");
        assertEquals("Set the Reward for q1 to $250", run("quest setReward q1 250"));

        // A single snapshot serves for all checks of the built quest and NPC.
        FileConfiguration saved = saved();
        assertEquals(List.of("q1"), saved.getStringList("ServerData.QuestData.Quests"));
        assertEquals(1, saved.getInt("ServerData.Quests.MaxQuestTier"));
        assertEquals(2, saved.getInt("ServerData.Quests.q1.ObjectiveCount"));
        assertEquals("Bring", saved.getString("ServerData.Quests.q1.ObjectiveType.1"));
        assertEquals("DIAMOND", saved.getString("ServerData.Quests.q1.Objective.1.Material"));
        assertEquals(5, saved.getInt("ServerData.Quests.q1.Objective.1.Quantity"));
        assertEquals("GOLD_INGOT", saved.getString("ServerData.Quests.q1.Objective.2.Material"));
        assertEquals(List.of("Jim"), saved.getStringList("ServerData.QuestNPCS"));
        assertEquals("Guide", saved.getString("ServerData.QuestNPC.Data.Jim.Title"));
        assertEquals("world", saved.getString("ServerData.QuestNPC.Data.Jim.World"));
        assertEquals(10, saved.getInt("ServerData.QuestNPC.Data.Jim.X"));
        assertEquals(64, saved.getInt("ServerData.QuestNPC.Data.Jim.Y"));
        assertEquals(5, saved.getInt("ServerData.QuestNPC.Data.Jim.Z"));
        assertEquals("tex", saved.getString("ServerData.QuestNPC.Data.Jim.SkinTexture"));
        assertEquals("sig", saved.getString("ServerData.QuestNPC.Data.Jim.SkinSignature"));
        assertEquals("Jim", saved.getString("ServerData.Quests.q1.NPC"));
        assertEquals("q1", saved.getString("ServerData.QuestNPC.Data.Jim.Quest"));
        assertEquals(List.of("Find", "the", "old", "mine"), saved.getStringList("ServerData.Quests.q1.FirstStory"));
        assertEquals(List.of("Well", "done"), saved.getStringList("ServerData.Quests.q1.LastStory"));
        assertEquals(250, saved.getInt("ServerData.Quests.q1.Reward"));

        // Removing the NPC clears its name from the list and its whole data section.
        assertEquals("Removed Quest Npc Jim", run("quest removeNPC Jim"));
        assertTrue(saved().getStringList("ServerData.QuestNPCS").isEmpty());
        assertNull(saved().get("ServerData.QuestNPC.Data.Jim"));
    }

    /**
     * Each create appends its ID in order, and MaxQuestTier ends equal to the number of quests
     * created, here 2.
     */
    @Test
    void eachCreateRaisesTheTierAndListsTheId() {
        run("quest create q1");
        run("quest create q2");
        assertEquals(List.of("q1", "q2"), saved().getStringList("ServerData.QuestData.Quests"));
        assertEquals(2, saved().getInt("ServerData.Quests.MaxQuestTier"));
    }

    @ParameterizedTest
    @CsvSource({"0, 10, 7", "90, 8, 5", "180, 10, 3", "-90, 12, 5"})
    void theNpcLooksTwoBlocksAheadOfTheAdminAndOneUp(float yaw, int x, int z) {
        // Yaw 0 faces south (+Z), 90 west, 180 north, -90 east.
        steve.teleport(new Location(world, 10.5, 64, 5.5, yaw, 0));
        // Trace for yaw 0: the admin stands in block x 10, z 5, so two blocks ahead along +Z gives
        // z 7 with x unchanged, and y 64 + 1 gives 65. Yaw 90 gives x 8 with z 5.
        run("quest createnpc Jim Guide");
        assertEquals(x, config().getInt("ServerData.QuestNPC.Data.Jim.Looking.X"));
        assertEquals(65, config().getInt("ServerData.QuestNPC.Data.Jim.Looking.Y"));
        assertEquals(z, config().getInt("ServerData.QuestNPC.Data.Jim.Looking.Z"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "quest create|Please Specify an ID for this quest",
            "quest createnpc|Please Specify a Name for this NPC",
            "quest createnpc Jim|Please Specify a Title for this NPC",
            "quest npcTexture Jim|Please Specify a MineSkin texture String",
            "quest npcSignature Jim|Please Specify a MineSkin Signature String",
            "quest setNPC|Please Specify an NPC Name",
            "quest setNPC Jim|Please Specify a Quest ID",
            "quest setReward q1|Please Specify a Reward Ammount",
            "quest setStory1|Please Specify a QuestID",
            "quest setStory1 q1|Please Specify a Story",
            "quest setStory2 q1|Please Specify a Story",
            "quest removeNPC|Please Specify a Name for this NPC",
            "quest addobj|Please Specify a Quest ID",
            "quest addobj q1|Please Specify an objective to add to this quest (Bring, GoTo or Kill)",
            "quest addobj q1 Bring|Please Specify a Quantity",
            "quest addobj q1 Bring 5|Please Specify What"})
    void aMissingArgumentIsAskedFor(String line, String answer) {
        // Every case lacks exactly one argument. The reply is the matching prompt, and nothing at
        // all is stored under ServerData, so arguments are checked before any write.
        assertEquals(answer, run(line));
        assertNull(saved().get("ServerData"));
    }

    @Test
    void questAloneShowsTheUsage() {
        // A bare /quest replies with a usage line listing the subcommands.
        assertTrue(run("quest").startsWith("/quest <create|addobj|"));
    }

    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "quest addobj q1 Bring 0 DIAMOND|Invalid Quantity",
            "quest addobj q1 Bring -2 DIAMOND|Invalid Quantity",
            "quest addobj q1 Bring 5 DIAMONDS|Invalid Item / Block Name",
            "quest addobj q1 GoTo 5 DIAMOND|Robin was too lazy to code this portion yet Please us Bring Objective type for now",
            "quest addobj q1 Kill 5 ZOMBIE|Robin was too lazy to code this portion yet Please us Bring Objective type for now",
            "quest addobj q1 Fetch 5 DIAMOND|Please Specify an objective to add to this quest (Bring, GoTo or Kill)"})
    void addobjStoresOnlyAValidBringObjective(String line, String answer) {
        // The quest must exist first, so each rejection is tested against a real quest.
        run("quest create q1");
        assertEquals(answer, run(line));
        // After create, Quests.q1 holds the plain string "q1" rather than a section; if it is
        // still that string, the rejected addobj wrote no objective. Rejected cases: quantities 0
        // and -2, a name that is not a Material, the GoTo and Kill types, and an unknown type.
        assertEquals("q1", saved().getString("ServerData.Quests.q1"));
        assertFalse(saved().get("ServerData.Quests.q1") instanceof java.util.Map);
    }
}
