/*
 * Implements a sneak-cast area spell with a five-second cast, a twenty-second cooldown and a gate
 * of Spellcasting level 5. A PlayerSpellEvent naming DamageImpulse schedules a 100-tick delayed
 * task if the caster is sneaking and has no pending cast or cooldown. Moving or toggling sneak
 * while that task is pending cancels it. When it fires, every non-player living entity within 15
 * blocks, apart from a list of passive types, takes level-scaled damage and 200 freeze ticks, and
 * a 400-tick cooldown starts. The two per-player UUID maps hold the shared state: castingTasks
 * marks a pending cast, cooldownTasks marks a running cooldown, and the quit handler clears both.
 */
package cc.cysavex.main.spells.damage;

import cc.cysavex.main.skills.skills;
import cc.cysavex.main.spells.PlayerSpellEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class DamageImpulse implements Listener {
    /**
     * Holds the pending delayed cast for each player; the move and sneak handlers check for an
     * entry here, so it must be removed when the task fires or is cancelled.
     */
    private Map<UUID, BukkitTask> castingTasks = new HashMap<>();
    /**
     * Holds the running cooldown timer for each player; the timer removes its own entry when it
     * fires, and while the entry is present new casts are refused.
     */
    private Map<UUID, BukkitTask> cooldownTasks = new HashMap<>();
    /**
     * Skill lookup for the level checks; a new instance is created on first use if nothing was
     * assigned beforehand.
     */
    public skills SkillTree = null;

    /**
     * This event fires both when sneaking starts and when it stops, so letting go of the sneak
     * needed to begin the cast aborts it.
     */
    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (castingTasks.containsKey(playerId)) {
            cancelCasting(player);
        }
    }

    /**
     * Any move event for the caster during the pending window aborts the cast, so the caster has
     * to stay put for the full delay.
     */
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        if (castingTasks.containsKey(playerId)) {
            cancelCasting(player);
        }
    }

    /**
     * The spell name is matched case-insensitively, and the cooldown message is sent when either
     * map already has an entry for the player, which includes a cast that is still pending.
     */
    @EventHandler
    public void onPlayerCast(PlayerSpellEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        if (event.getSpell().equalsIgnoreCase("DamageImpulse")) {
            if(event.getPlayer().isSneaking()) {
                if (!cooldownTasks.containsKey(playerId) && !castingTasks.containsKey(playerId)) {
                    startCasting(event.getPlayer());
                }
                else { player.sendMessage(ChatColor.RED + "That Spell is on Cooldown"); }
            } else { event.getPlayer().sendMessage(ChatColor.RED + "Must Be Sneaking"); }
        }

    }

    /**
     * Cancelling both tasks stops them from firing for a player who has left, and dropping the
     * entries means a returning player has neither a pending cast nor a cooldown.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();

        cancelCasting(player);
        cancelCooldown(player);
        castingTasks.remove(playerId);
        cooldownTasks.remove(playerId);
    }

    private void startCasting(Player player) {
        UUID playerId = player.getUniqueId();
        if(SkillTree == null) {SkillTree = new skills();}
        // Below level 5 nothing is scheduled, and the player only gets the requirement message.
        if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 5) {
            player.sendMessage("Casting Damage Impulse...");
            player.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, player.getLocation(),100,0,0,0,.5);

            // The task runs once after 5 * 20 = 100 ticks, which is about five seconds at the
            // usual 20 ticks per second.
            BukkitTask castingTask = new BukkitRunnable() {
                @Override
                public void run() {
                    if(SkillTree == null) {SkillTree = new skills();}
                    // Targets are gathered around where the player stands when the task fires, not
                    // where the cast began.
                    List<Entity> entities = getMobsInArea(player.getLocation(), 15);
                    for(Entity e : entities)
                    {
                        LivingEntity LE = (LivingEntity)e;
                        // Damage is 20 per level and doubles once at each of levels 8, 10 and 11:
                        // level 5 gives 100, level 8 gives 320, level 10 gives 800 and level 11
                        // gives 1760.
                        double dmg = 20;
                        dmg *= SkillTree.getPlayerSkill(player, "Spellcasting").getLevel();
                        if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 8) { dmg *= 2;}
                        if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 10) { dmg *= 2;}
                        if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 11) { dmg *= 2;}
                        LE.damage(dmg);
                        LE.setFreezeTicks(200);
                        // The sound plays once for each entity hit, so nothing is heard when no
                        // target is in range.
                        player.playSound(player.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 1.0f, 1.0f);
                    }
                    player.sendMessage(ChatColor.GREEN + "Damage Impulse Cast!");
                    // Removing the entry after the task has run lets later move or sneak events
                    // pass without a cancel message, and it comes before the cooldown is
                    // registered.
                    castingTasks.get(playerId).cancel();
                    castingTasks.remove(playerId);
                    startCooldown(player);
                }
            }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), 5 * 20);

            // The entry is stored after scheduling; run reads it back with get, so it must be in
            // place before the 100-tick delay elapses.
            castingTasks.put(playerId, castingTask);
        }
        else
        {
            player.sendMessage(ChatColor.RED + "You must be level 5 Spell caster for this spell!");
        }
    }

    /**
     * Does nothing when no cast is pending, which is why the quit handler can call it
     * unconditionally.
     */
    private void cancelCasting(Player player) {
        UUID playerId = player.getUniqueId();
        if (castingTasks.containsKey(playerId)) {
            player.sendMessage("Casting canceled.");
            castingTasks.get(playerId).cancel();
            castingTasks.remove(playerId);
        }
    }

    /**
     * The timer only announces readiness and clears its own entry, so 20 * 20 = 400 ticks must
     * pass before onPlayerCast accepts the spell again.
     */
    private void startCooldown(Player player) {
        UUID playerId = player.getUniqueId();
        BukkitTask cooldownTask = new BukkitRunnable() {
            @Override
            public void run() {
                player.sendMessage("Spell is ready again!");
                cooldownTasks.remove(playerId);
            }
        }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), 20 * 20);

        cooldownTasks.put(playerId, cooldownTask);
    }

    /**
     * Does nothing when no cooldown is running; otherwise the timer is stopped before firing, so
     * its ready message is never sent.
     */
    private void cancelCooldown(Player player) {
        UUID playerId = player.getUniqueId();
        if (cooldownTasks.containsKey(playerId)) {
            player.sendMessage("Cooldown canceled.");
            cooldownTasks.get(playerId).cancel();
            cooldownTasks.remove(playerId);
        }
    }

    /**
     * Scans every entity in the center's world and keeps those within radius blocks, inclusive,
     * that are not players and not one of the listed passive types.
     */
    public List<Entity> getMobsInArea(Location center, double radius) {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : Bukkit.getWorld(center.getWorld().getName()).getEntities()) {
            if (!(entity instanceof Player) && entity.getLocation().distance(center) <= radius) {

                EntityType ET = entity.getType();
                boolean mob = true;
                if (ET.equals(EntityType.COW)) {
                    mob = false;
                } else if (ET.equals(EntityType.PIG)) {
                    mob = false;
                } else if (ET.equals(EntityType.SHEEP)) {
                    mob = false;
                } else if (ET.equals(EntityType.WOLF)) {
                    mob = false;
                } else if (ET.equals(EntityType.FROG)) {
                    mob = false;
                } else if (ET.equals(EntityType.CAMEL)) {
                    mob = false;
                } else if (ET.equals(EntityType.HORSE)) {
                    mob = false;
                } else if (ET.equals(EntityType.SNIFFER)) {
                    mob = false;
                } else if (ET.equals(EntityType.ALLAY)) {
                    mob = false;
                } else if (ET.equals(EntityType.AXOLOTL)) {
                    mob = false;
                } else if (ET.equals(EntityType.BEE)) {
                    mob = false;
                } else if (ET.equals(EntityType.CAT)) {
                    mob = false;
                } else if (ET.equals(EntityType.CHICKEN)) {
                    mob = false;
                } else if (ET.equals(EntityType.COD)) {
                    mob = false;
                } else if (ET.equals(EntityType.DOLPHIN)) {
                    mob = false;
                } else if (ET.equals(EntityType.DONKEY)) {
                    mob = false;
                } else if (ET.equals(EntityType.LLAMA)) {
                    mob = false;
                } else if (ET.equals(EntityType.TURTLE)) {
                    mob = false;
                }
                // Only LivingEntity instances are kept, so items or projectiles that pass the type
                // list are dropped and the LivingEntity cast in the spell task holds.
                if (mob == true) {
                    if (entity instanceof LivingEntity) {
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }
}
