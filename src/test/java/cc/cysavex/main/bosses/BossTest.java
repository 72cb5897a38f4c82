/*
 * Tests boss spawning, the Pyroth phase fight, distance-based scaling of ordinary mobs, and the
 * player abilities helpers, all against the simulated server and world inherited from PluginTest.
 * Each test starts with a newly joined player, Steve, from join(). The helpers find bosses by
 * exact custom name, count fire blocks and primed TNT, and push Pyroth to a chosen health before a
 * hit. Checks come after a set number of server ticks, so the order of ticks, teleports and hits
 * in each test is the timeline the plugin is held to.
 */
package cc.cysavex.main.bosses;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.cysavex.PluginTest;
import cc.cysavex.main.events.BossDown;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BossTest extends PluginTest {
    Player steve;

    @BeforeEach
    void join() {
        steve = server.join("Steve");
    }

    /**
     * Keeps every world entity whose custom name equals the given name exactly and casts it to
     * LivingEntity, so it returns an empty list, not an exception, when nothing matches. The cast
     * assumes any entity carrying a boss name is living.
     */
    private List<LivingEntity> named(String name) {
        return world.getEntities().stream().filter(e -> name.equals(e.getCustomName())).map(e -> (LivingEntity) e).collect(Collectors.toList());
    }

    @Test
    void gillianSpawnsOnceNearTheSpawnerAndAgainAfterItsDeath() {
        List<BossDown> downs = new ArrayList<>();
        // The anonymous listener records each BossDown event fired during this test, so the killer
        // and boss name can be checked after the lethal hit.
        Bukkit.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void onBossDown(BossDown e) {
                downs.add(e);
            }
        }, plugin);

        steve.teleport(at(-341, -41, -940));
        // The assertion message puts this spot 16 blocks from the spawner, which must not trigger
        // a spawn; the next two moves come closer.
        assertTrue(named("Gillian").isEmpty(), "16 blocks away is too far");
        steve.teleport(at(-341, -41, -945));
        steve.teleport(at(-340, -41, -950));
        // After two moves in range there must be exactly one Gillian, so repeated movement near
        // the spawner must not spawn duplicates.
        List<LivingEntity> gillian = named("Gillian");
        assertEquals(1, gillian.size());
        LivingEntity boss = gillian.get(0);
        assertEquals(2048.0, boss.getMaxHealth());
        assertEquals(2048.0, boss.getHealth());
        assertEquals(680.0, boss.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue());
        assertEquals(2890.0, boss.getAttribute(Attribute.GENERIC_ARMOR).getValue());
        assertTrue(boss.hasMetadata("Gillian"));
        assertTrue(boss.isCustomNameVisible());
        // The boss stands at fixed coordinates (-313, -923), not at the player's position.
        assertEquals(-313, boss.getLocation().getX());
        assertEquals(-923, boss.getLocation().getZ());

        // One 5000-point hit must kill the 2048-health boss and fire exactly one BossDown naming
        // Steve and "Gillian".
        boss.damage(5000, steve);
        assertEquals(1, downs.size());
        assertEquals(steve, downs.get(0).getPlayer());
        assertEquals("Gillian", downs.get(0).getBoss());
        // Respawn timing: after 2399 ticks and a move there is still no boss; one more tick (2400
        // ticks, two minutes at 20 ticks per second) and a move bring it back.
        server.tick(2399);
        steve.teleport(at(-341, -41, -955));
        assertTrue(named("Gillian").isEmpty());
        server.tick(1);
        steve.teleport(at(-341, -41, -956));
        assertEquals(1, named("Gillian").size());
    }

    /**
     * Counts FIRE blocks in the fixed 21 by 21 square from -10 to 10 at y 64, around the origin
     * where the Pyroth tests spawn the boss.
     */
    private int fires(LivingEntity boss) {
        int count = 0;
        for (int x = -10; x <= 10; x++) {
            for (int z = -10; z <= 10; z++) {
                if (world.getBlockAt(x, 64, z).getType() == Material.FIRE) {
                    count++;
                }
            }
        }
        return count;
    }

    private long tnt() {
        return world.getEntities().stream().filter(e -> e instanceof TNTPrimed).count();
    }

    /**
     * Sets health directly, then lands a 1-point hit from Steve, so the plugin's damage handling
     * runs at the chosen health. The phases in these tests are driven by a player hit, not by the
     * health setter alone.
     */
    private void hitAt(LivingEntity boss, double health) {
        boss.setHealth(health);
        boss.damage(1, steve);
    }

    @Test
    void pyrothGoesThroughItsPhasesByHealth() {
        steve.teleport(at(3, 64, 3));
        new Pyroth().spawnPyroth(at(0, 64, 0));
        LivingEntity boss = named("Pyroth").get(0);
        assertEquals(EntityType.SKELETON, boss.getType());
        assertEquals(2048.0, boss.getMaxHealth());

        // A hit at 2001 sends nothing, while the hit at 2000 sends the first taunt, so the first
        // threshold is 2000 inclusive.
        hitAt(boss, 2001);
        assertTrue(steve.getMessages().isEmpty());
        hitAt(boss, 2000);
        hitAt(boss, 1600);
        // Sixty ticks after the 1600 hit, fire blocks must have been placed.
        server.tick(60);
        assertTrue(fires(boss) > 0);
        hitAt(boss, 1300);
        hitAt(boss, 900);
        // The count taken after the 900 hit must not grow over the next 60 ticks, while primed TNT
        // with a 60-tick fuse appears.
        int fire = fires(boss);
        server.tick(60);
        assertEquals(fire, fires(boss), "fire stops when the TNT starts");
        assertTrue(tnt() > 0);
        assertEquals(60, ((TNTPrimed) world.getEntities().stream().filter(e -> e instanceof TNTPrimed).findFirst().get()).getFuseTicks());

        // At 500 the player's walk speed is 0 for exactly 300 ticks, then returns to 0.2, Bukkit's
        // default; no new TNT appears during that time.
        hitAt(boss, 500);
        assertEquals(0f, steve.getWalkSpeed());
        long bombs = tnt();
        server.tick(299);
        assertEquals(bombs, tnt(), "TNT stops at phase 5");
        assertEquals(0f, steve.getWalkSpeed());
        server.tick(1);
        assertEquals(0.2f, steve.getWalkSpeed());

        // At 300 the food level drops to 2; at 100 the boss is invulnerable for exactly 400 ticks,
        // after which there is more TNT than the earlier snapshot.
        hitAt(boss, 300);
        assertEquals(2, steve.getFoodLevel());
        hitAt(boss, 100);
        assertTrue(boss.isInvulnerable());
        server.tick(399);
        assertTrue(boss.isInvulnerable());
        server.tick(1);
        assertFalse(boss.isInvulnerable());
        assertTrue(tnt() > bombs);

        // Below the last threshold, neither fire nor TNT may grow over 100 ticks.
        hitAt(boss, 50);
        fire = fires(boss);
        bombs = tnt();
        server.tick(100);
        assertEquals(fire, fires(boss));
        assertEquals(bombs, tnt());

        // One taunt is expected for each of the eight hits from 2000 down to 50, in order; the
        // prefix filter drops any other messages Steve receives.
        assertEquals(List.of("Pyroth Ahh the fleshy wants to play", "Pyroth You shall feel the burn!",
                "Pyroth I like to play with fire, It warms my bones!", "Pyroth Your attacks tickle me, I shall return the favor",
                "Pyroth I see you like to run...... Not anymore you dont.", "Pyroth I really dont like you, You have too much meat on your bones....",
                "Pyroth Im not going down that easy! Lets Party!", "Pyroth I Will not be defeated!"),
                steve.getMessages().stream().filter(m -> m.startsWith("Pyroth")).collect(Collectors.toList()));
    }

    @Test
    void onlyOnePhaseAdvancesAHitAndBigHitsAreCutUntilPhaseFourOrSix() {
        new Pyroth().spawnPyroth(at(0, 64, 0));
        LivingEntity boss = named("Pyroth").get(0);
        // The hit at 1000 crosses several thresholds at once, yet only the first taunt is sent, so
        // each hit advances at most one phase.
        hitAt(boss, 1000);
        assertEquals(List.of("Pyroth Ahh the fleshy wants to play"), steve.getMessages());
        // Trace: hitAt leaves 999; the 150 hit is cut to 10 (989); 99 passes whole (890); 100 is
        // cut to 10 (880) even though that hit brings phase 4. By then there are four messages,
        // one per hit.
        boss.damage(150, steve);
        assertEquals(989.0, boss.getHealth());
        boss.damage(99, steve);
        assertEquals(890.0, boss.getHealth());
        boss.damage(100, steve);
        assertEquals(880.0, boss.getHealth(), "cut on the hit that reaches phase 4");
        assertEquals(4, steve.getMessages().size());
        // From phase 4 a 150 hit lands in full (730), but 250 is still cut to 10 (720).
        boss.damage(150, steve);
        assertEquals(730.0, boss.getHealth());
        boss.damage(250, steve);
        assertEquals(720.0, boss.getHealth(), "hits of 200 or more are cut until phase 6");

        // Killing the first boss and ticking once before spawning again lets the test check that
        // phase state does not carry over: 150 is cut to 10 from 2048, giving 2038, and hitAt at
        // 2000 sends the first taunt again.
        boss.setHealth(0);
        server.tick(1);
        new Pyroth().spawnPyroth(at(0, 64, 0));
        LivingEntity second = named("Pyroth").get(0);
        second.damage(150, steve);
        assertEquals(2038.0, second.getHealth(), "a second fight starts again from phase 1");
        hitAt(second, 2000);
        assertEquals("Pyroth Ahh the fleshy wants to play", steve.getMessages().get(steve.getMessages().size() - 1));
    }

    @Test
    void farMobsGrowWithDistanceButNotTheExemptKinds() {
        // The x offsets place mobs 3500 and 2500 blocks east of (-935, -1539). At 3500 a zombie
        // becomes level 3 with 120 health, 35 attack and 40 armor; at 2500 it keeps the vanilla 20
        // health and no name.
        LivingEntity zombie = spawn(EntityType.ZOMBIE, -935 + 3500, 72, -1539);
        assertEquals(120.0, zombie.getMaxHealth());
        assertEquals(120.0, zombie.getHealth());
        assertEquals("Zombie Level: 3", zombie.getCustomName());
        assertEquals(35.0, zombie.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue());
        assertEquals(40.0, zombie.getAttribute(Attribute.GENERIC_ARMOR).getValue());

        // Cows are among the exempt kinds: 10 health and no name at the same distance.
        LivingEntity cow = spawn(EntityType.COW, -935 + 3500, 72, -1539);
        assertEquals(10.0, cow.getMaxHealth());
        assertNull(cow.getCustomName());
        LivingEntity home = spawn(EntityType.ZOMBIE, -935 + 2500, 72, -1539);
        assertEquals(20.0, home.getMaxHealth());
        assertNull(home.getCustomName());
    }

    @Test
    void scalingIsCappedFarOut() {
        // At 80000 blocks the level stops at 51. Health fits 40 per level, as at level 3 (120 = 3
        // × 40, 2040 = 51 × 40); attack is 2005.
        LivingEntity zombie = spawn(EntityType.SKELETON, -935 + 80000, 72, -1539);
        assertEquals(2040.0, zombie.getMaxHealth());
        assertEquals(2040.0, zombie.getHealth());
        assertEquals("Skeleton Level: 51", zombie.getCustomName());
        assertEquals(5 + 2000, zombie.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue());
        // A non-living experience orb spawned that far out gets no name.
        Entity orb = world.spawn(at(-935 + 80000, 72, -1539), org.bukkit.entity.ExperienceOrb.class);
        assertNull(orb.getCustomName());
    }

    @Test
    void abilitiesActOnThePlayerTheyAreGiven() {
        // Alex is a second player who must keep his defaults (0.2 speed, no fire, y 64), so each
        // helper changes only the player it is given.
        Player alex = server.join("Alex");
        Abillities.setPlayerSpeed(steve, 0.5f);
        Abillities.burnPlayer(steve, 40);
        Abillities.freezePlayer(steve, 60);
        Abillities.teleportPlayer(steve, at(5, 70, 5));
        Abillities.tossPlayer(steve, 10);
        assertEquals(0.5f, steve.getWalkSpeed());
        assertEquals(40, steve.getFireTicks());
        assertEquals(60, steve.getFreezeTicks());
        // After the teleport to y 70, tossPlayer with 10 leaves Steve at y 80 in the simulated
        // world.
        assertEquals(80, steve.getLocation().getY());
        assertEquals(5, steve.getLocation().getX());
        assertEquals(0.2f, alex.getWalkSpeed());
        assertEquals(0, alex.getFireTicks());
        assertEquals(64, alex.getLocation().getY());
    }
}
