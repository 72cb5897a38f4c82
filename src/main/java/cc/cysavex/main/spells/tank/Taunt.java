/*
 * Implements an aggro spell: a PlayerSpellEvent naming Taunt starts a cast, and a delayed task
 * then makes each Mob among the nearby non-passive living entities target the caster before a
 * cooldown begins. Per-player state lives in two task maps. castingTasks marks a pending cast,
 * which moving or toggling sneak cancels, and cooldownTasks blocks recasting until its own task
 * removes the entry. No sneaking is needed to start the cast, and quitting cancels and clears both
 * maps.
 */
package cc.cysavex.main.spells.tank;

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
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerToggleSneakEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class Taunt implements Listener {
    /**
     * Pending cast per player; the handlers test only for the key, so the entry must go whenever
     * its task ends or is cancelled.
     */
    private Map<UUID, BukkitTask> castingTasks = new HashMap<>();

    /**
     * Active cooldown per player, removed by the cooldown task itself; while present, the spell is
     * refused.
     */
    private Map<UUID, BukkitTask> cooldownTasks = new HashMap<>();

    /**
     * Created lazily when still null, both before casting and inside the delayed task.
     */
    public skills SkillTree = null;

    public String SpellName = "Taunt";

    /**
     * Seconds before the taunt fires, multiplied by 20 into ticks; 0 asks for no extra delay.
     */
    public int CastTime = 0;

    /**
     * Cooldown in seconds; 20 becomes 400 ticks in startCooldown.
     */
    public int CoolDown = 20;

    public int EffectDuration = 10;

    @EventHandler
    public void onPlayerToggleSneak(PlayerToggleSneakEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        if (this.castingTasks.containsKey(playerId))
            cancelCasting(player);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        if (this.castingTasks.containsKey(playerId))
            cancelCasting(player);
    }

    @EventHandler
    public void onPlayerCast(PlayerSpellEvent event) {
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        // This if has no braces, so the whole inner if-else runs only for this spell's name, and
        // other spells are ignored.
        if (event.getSpell().equalsIgnoreCase(this.SpellName))
            if (!this.cooldownTasks.containsKey(playerId) && !this.castingTasks.containsKey(playerId)) {
                startCasting(event.getPlayer());
            } else {
                player.sendMessage(ChatColor.RED + "That Spell is on Cooldown");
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
     * The level check uses >= 0, so any non-negative level passes. The task is stored under the
     * player's id before it can run, which the run body relies on when it cancels and removes
     * itself.
     */
    private void startCasting(Player player) {
        UUID playerId = player.getUniqueId();
        if (this.SkillTree == null)
            this.SkillTree = new skills();
        if (this.SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 0) {
            player.sendMessage("Casting " + this.SpellName + "...");
            player
                    .getWorld()
                    .spawnParticle(Particle.DRAGON_BREATH, player.getLocation(), 100, 0.0D, 0.0D, 0.0D, 0.5D);
            BukkitTask castingTask = new BukkitRunnable() {
                public void run() {
                    if (SkillTree == null)
                        SkillTree = new skills();
                    // The 15-block radius is measured from where the caster stands when the task
                    // runs.
                    for (Entity e : getMobsInArea(player.getLocation(), 15.0D)) {
                        LivingEntity living = (LivingEntity)e;
                        // Each mob in range is made to target the caster.
                        if (living instanceof Mob) ((Mob) living).setTarget(player);
                        // Played once per living entity in range, including ones that are not a
                        // Mob and so were not retargeted.
                        player.playSound(player.getLocation(), Sound.ITEM_TOTEM_USE, 1.0F, 1.0F);
                    }
                    player.sendMessage(ChatColor.GREEN + SpellName + " Cast!");
                    // Removing its own entry ends the casting state before startCooldown adds the
                    // cooldown entry, so the player moves between the maps within this run.
                    castingTasks.get(playerId).cancel();
                    castingTasks.remove(playerId);
                    startCooldown(player);
                }
            }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), this.CastTime * 20L);
            this.castingTasks.put(playerId, castingTask);
        } else {
            player.sendMessage(ChatColor.RED + "You must be level 0 Spell caster for this spell!");
        }
    }

    /**
     * Does nothing and sends no message without a pending cast; otherwise it tells the player,
     * stops the task and forgets it.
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
     * spell.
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
     * Scans every entity in the center's world and keeps living non-players within radius blocks
     * whose type is not in the excluded passive list. For example, a skeleton 12 blocks away is
     * kept, while a sheep at 2 blocks is not.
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
     * Sets walk and fly speeds to Bukkit's defaults of 0.2 and 0.1, overwriting any custom speed.
     */
    public void unfreezePlayer(Player player) {
        player.setWalkSpeed(0.2F);
        player.setFlySpeed(0.1F);
    }

}
