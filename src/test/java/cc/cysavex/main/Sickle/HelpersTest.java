/*
 * Tests four small helpers: a YAML file wrapper under the plugin's data folder, per-player HP and
 * mana boss bars, a name-keyed cooldown timer and a zone type holder. Each test builds its helper
 * directly and checks what it returns, writes to disk or leaves on the server.
 */
package cc.cysavex.main.Sickle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;
import cc.cysavex.main.Player.Stats.StatsDisplay;
import cc.cysavex.main.unknow.Zone;
import cc.cysavex.spells.CoolDownManager;

import java.io.File;
import java.util.List;

import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

/** The helpers that the files hold and nothing calls yet, each through its own public calls. */
class HelpersTest extends PluginTest {

    @Test
    void configKeepsAYamlFileUnderTheDataFolderAndRereadsIt() {
        // Building a Config creates the file at once, and set writes through to disk: a second
        // Config on the same name reads 12.5 back before save is called.
        Config config = new Config((JavaPlugin) plugin, "shops");
        assertTrue(new File(folder.toFile(), "plugins/STSEcon/shops.yml").exists());
        assertTrue(config.set("Prices.Mining", 12.5));
        assertEquals(12.5, config.get("Prices.Mining"));
        assertEquals(12.5, new Config((JavaPlugin) plugin, "shops").yml().getDouble("Prices.Mining"));
        assertTrue(config.save());

        // Two names make a subfolder, so 'zones' and 'north' become zones/north.yml.
        Config nested = new Config((JavaPlugin) plugin, "zones", "north");
        nested.set("Type", "res");
        assertEquals("res", new Config((JavaPlugin) plugin, "zones", "north").get("Type"));
        assertTrue(new File(folder.toFile(), "plugins/STSEcon/zones/north.yml").exists());
    }

    @Test
    void statsDisplayKeepsAnHpAndAManaBarAPlayer() {
        Player steve = server.join("Steve");
        StatsDisplay display = new StatsDisplay((JavaPlugin) plugin);
        // Updating before the bars exist does nothing and creates no bars.
        display.updateStatsBars(steve, 0.5, 0.5);
        assertTrue(server.getBossBars().isEmpty());

        display.createPlayerStatsBars(steve);
        List<BossBar> bars = server.getBossBars();
        // The bars are created HP first, then Mana, each shown only to that player.
        assertEquals(List.of("HP", "Mana"), List.of(bars.get(0).getTitle(), bars.get(1).getTitle()));
        assertEquals(List.of(steve), bars.get(0).getPlayers());
        display.updateStatsBars(steve, 0.75, 0.25);
        assertEquals(0.75, bars.get(0).getProgress());
        assertEquals(0.25, bars.get(1).getProgress());

        display.removePlayerStatsBars(steve);
        assertTrue(bars.get(0).getPlayers().isEmpty());
        assertTrue(bars.get(1).getPlayers().isEmpty());
        // After removal the player has no bars, so this update leaves the old progress of 0.75.
        display.updateStatsBars(steve, 0.1, 0.1);
        assertEquals(0.75, bars.get(0).getProgress());
    }

    @Test
    void aCooldownHoldsUntilItsEndTime() throws InterruptedException {
        CoolDownManager cooldowns = new CoolDownManager();
        assertFalse(cooldowns.isCD("MassFire"));
        // Each cooldown is stored as an end time: a cooldown of 60 is still active straight away,
        // while one of 0 has passed after a 2 ms sleep.
        cooldowns.cooldown("MassFire", 60);
        cooldowns.cooldown("Blink", 0);
        assertTrue(cooldowns.isCD("MassFire"));
        Thread.sleep(2);
        assertFalse(cooldowns.isCD("Blink"));
    }

    @Test
    void zoneTypeChecksIgnoreCase() {
        Zone zone = new Zone();
        // Type checks ignore case, so 'IND' matches isInd and isType('ind'), and setting a new
        // type replaces the old one.
        zone.setType("IND");
        assertTrue(zone.isInd());
        assertTrue(zone.isType("ind"));
        assertFalse(zone.isRes());
        assertFalse(zone.isCom());
        zone.setType("Rec");
        assertTrue(zone.isRec());
        assertFalse(zone.isType("res"));
    }
}
