/*
 * Implements a crowd-control spell that can only be cast while sneaking. When a PlayerSpellEvent
 * names RapidEscape, startCasting checks the caster's Spellcasting level and schedules a delayed
 * task. That task slows, mining-fatigues and freezes nearby non-passive living entities and gives
 * the caster Speed. Two per-player task maps hold the shared state: castingTasks marks a pending
 * cast that any move or sneak toggle cancels, and cooldownTasks blocks recasting until its own
 * task removes the entry. A finished cast moves the player from the first map to the second, and
 * quitting clears both.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class RapidEscape implements Listener {
    /**
     * Pending cast per player; the move, sneak and cast handlers test only for the key, so an
     * entry must be removed whenever its task ends or is cancelled.
     */
    private Map<UUID, BukkitTask> castingTasks = new HashMap<>();

    /**
     * Active cooldown per player; the cooldown task removes its own entry after CoolDown seconds,
     * and only then does onPlayerCast accept the spell again.
     */
    private Map<UUID, BukkitTask> cooldownTasks = new HashMap<>();

    /**
     * Created lazily on first use when still null, so it can be set from outside before any cast.
     */
    public skills SkillTree = null;

    /**
     * Compared case-insensitively with the spell name carried by PlayerSpellEvent, and also shown
     * in chat messages.
     */
    public String SpellName = "RapidEscape";

    /**
     * Seconds before the effect fires; it is multiplied by 20 to get scheduler ticks, so 0 asks
     * for no extra delay.
     */
    public int CastTime = 0;

    /**
     * Cooldown in seconds; 40 becomes 800 ticks in startCooldown.
     */
    public int CoolDown = 40;

    /**
     * Effect length in seconds; 10 gives Slowness, Mining Fatigue and Speed effects of 200 ticks
     * each.
     */
    public int EffectDuration = 10;

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        // Check if the player is casting, and if so, cancel the cast
        if (this.castingTasks.containsKey(playerId))
            cancelCasting(player);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        // Check if the player is casting, and if so, cancel the cast
        if (this.castingTasks.containsKey(playerId))
            cancelCasting(player);
    }

    @EventHandler
    public void onPlayerCast(PlayerSpellEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        // Events for other spells are ignored; this listener reacts only to its own name.
        if (event.getSpell().equalsIgnoreCase(this.SpellName)) {
            if (event.getPlayer().isSneaking()) {
                // Both maps are checked, so asking again while a cast is still pending gets the
                // same cooldown message as a real cooldown.
                if (!this.cooldownTasks.containsKey(playerId) && !this.castingTasks.containsKey(playerId)) {
                    startCasting(event.getPlayer());
                } else {
                    player.sendMessage(ChatColor.RED + "That Spell is on Cooldown");
                }
            } else {
                event.getPlayer().sendMessage(ChatColor.RED + "Must Be Sneaking");
            }
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        cancelCasting(player);
        cancelCooldown(player);
        this.castingTasks.remove(playerId);
        this.cooldownTasks.remove(playerId);
    }

    /**
     * Requires Spellcasting level 5 or more; below that, only a chat message is sent and nothing
     * is scheduled. The task is stored under the player's id right after scheduling, before it can
     * run, and the run body relies on this when it looks itself up in castingTasks.
     */
    private void startCasting(Player player) {
        UUID playerId = player.getUniqueId();
        if (this.SkillTree == null)
            this.SkillTree = new skills();
        if (this.SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 5) {
            player.sendMessage("Casting " + this.SpellName + "...");
            player
                    .getWorld()
                    .spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, player.getLocation(), 100, 0.0D, 0.0D, 0.0D, 0.5D);
            BukkitTask castingTask = new BukkitRunnable() {
                public void run() {
                    if (SkillTree == null)
                        SkillTree = new skills();
                    // The 15-block radius is measured from where the caster stands when the task
                    // runs, not where the cast began.
                    for (Entity e : getMobsInArea(player.getLocation(), 15.0D)) {
                        LivingEntity living = (LivingEntity)e;
                        // Freeze ticks scale with level and double at levels 8, 10 and 11: level 5
                        // gives 20*5 = 100, level 8 gives 160*2 = 320, level 10 gives 200*4 = 800,
                        // and level 11 gives 220*8 = 1760.
                        double freezeTicks = 20.0D;
                        freezeTicks *= SkillTree.getPlayerSkill(player, "Spellcasting").getLevel();
                        if (SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 8)
                            freezeTicks *= 2.0D;
                        if (SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 10)
                            freezeTicks *= 2.0D;
                        if (SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 11)
                            freezeTicks *= 2.0D;
                        // Amplifier 100 is effect level 101 for both Slowness and Mining Fatigue,
                        // each lasting EffectDuration*20 ticks.
                        living.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, EffectDuration * 20, 100));
                        living.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, EffectDuration * 20, 100));
                        living.setFreezeTicks((int)freezeTicks);
                        // Played once per affected entity, so the sound repeats for each one in
                        // range.
                        player.playSound(player.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 1.0F, 1.0F);
                    }
                    // Speed amplifier 2 is Speed III; the caster gets it even when no entity was
                    // in range.
                    player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, EffectDuration * 20, 2));
                    player.sendMessage(ChatColor.GREEN + SpellName + " Cast!");
                    // Cancelling and removing its own entry clears the casting state before
                    // startCooldown adds the cooldown entry, so the player moves from one map to
                    // the other within this run.
                    castingTasks.get(playerId).cancel();
                    castingTasks.remove(playerId);
                    startCooldown(player);
                }
            }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), this.CastTime * 20L);
            this.castingTasks.put(playerId, castingTask);
        } else {
            player.sendMessage(ChatColor.RED + "You must be level 5 Spell caster for this spell!");
        }
    }

    /**
     * Does nothing and sends no message when the player has no pending cast; otherwise it tells
     * the player, stops the task and forgets it.
     */
    private void cancelCasting(Player player) {
        UUID playerId = player.getUniqueId();
        if (this.castingTasks.containsKey(playerId)) {
            player.sendMessage("Casting canceled.");
            this.castingTasks.get(playerId).cancel();
            this.castingTasks.remove(playerId);
        }
    }

    /**
     * Until this task runs after CoolDown*20 ticks and removes the entry, onPlayerCast refuses the
     * spell for this player.
     */
    private void startCooldown(Player player) {
        UUID playerId = player.getUniqueId();
        BukkitTask cooldownTask = new BukkitRunnable() {
            public void run() {
                player.sendMessage("Spell is ready again!");
                cooldownTasks.remove(playerId);
            }
        }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), this.CoolDown * 20L);
        this.cooldownTasks.put(playerId, cooldownTask);
    }

    /**
     * Acts only on an existing entry, stopping the task so the ready message is never sent.
     */
    private void cancelCooldown(Player player) {
        UUID playerId = player.getUniqueId();
        if (this.cooldownTasks.containsKey(playerId)) {
            player.sendMessage("Cooldown canceled.");
            this.cooldownTasks.get(playerId).cancel();
            this.cooldownTasks.remove(playerId);
        }
    }

    /**
     * Scans every entity in the center's world, fetched again by world name. It keeps living
     * non-players within radius blocks whose type is not in the excluded list of passive and
     * tamable creatures. For example, a zombie 10 blocks away is kept, while a cow at 3 blocks or
     * a dropped item at 1 block is not.
     */
    public List<Entity> getMobsInArea(Location center, double radius) {
        List<Entity> entities = new ArrayList<>();
        for (Entity entity : Bukkit.getWorld(center.getWorld().getName()).getEntities()) {
            if (!(entity instanceof Player) &&
                    entity.getLocation().distance(center) <= radius) {
                EntityType type = entity.getType();
                boolean mob = true;
                if (type.equals(EntityType.COW)) {
                    mob = false;
                } else if (type.equals(EntityType.PIG)) {
                    mob = false;
                } else if (type.equals(EntityType.SHEEP)) {
                    mob = false;
                } else if (type.equals(EntityType.WOLF)) {
                    mob = false;
                } else if (type.equals(EntityType.FROG)) {
                    mob = false;
                } else if (type.equals(EntityType.CAMEL)) {
                    mob = false;
                } else if (type.equals(EntityType.HORSE)) {
                    mob = false;
                } else if (type.equals(EntityType.SNIFFER)) {
                    mob = false;
                } else if (type.equals(EntityType.ALLAY)) {
                    mob = false;
                } else if (type.equals(EntityType.AXOLOTL)) {
                    mob = false;
                } else if (type.equals(EntityType.BEE)) {
                    mob = false;
                } else if (type.equals(EntityType.CAT)) {
                    mob = false;
                } else if (type.equals(EntityType.CHICKEN)) {
                    mob = false;
                } else if (type.equals(EntityType.COD)) {
                    mob = false;
                } else if (type.equals(EntityType.DOLPHIN)) {
                    mob = false;
                } else if (type.equals(EntityType.DONKEY)) {
                    mob = false;
                } else if (type.equals(EntityType.LLAMA)) {
                    mob = false;
                } else if (type.equals(EntityType.TURTLE)) {
                    mob = false;
                }
                // The LivingEntity test is what lets the casting task cast each result to
                // LivingEntity.
                if (mob && entity instanceof LivingEntity)
                    entities.add(entity);
            }
        }
        return entities;
    }

    /**
     * Sets the walk speed to Bukkit's default 0.2 and the fly speed to 0.1 rather than restoring
     * earlier values, so any custom speed the player had is overwritten.
     */
    public void unfreezePlayer(Player player) {
        // Re-enable player's movement
        player.setWalkSpeed(0.2F);
        player.setFlySpeed(0.1F);
    }

}
