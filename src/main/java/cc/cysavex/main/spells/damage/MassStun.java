/*
 * Runs a sneak-cast crowd-control spell that follows the same flow as the damage spell. A matching
 * PlayerSpellEvent from a sneaking caster who has Spellcasting level 5 or more, and no pending
 * cast or cooldown, schedules a delayed task. Movement or a sneak toggle cancels that task. When
 * it fires, every non-player living entity within 15 blocks, apart from a passive-type list, gets
 * Slowness and Mining Fatigue for EffectDuration seconds plus level-scaled freeze ticks. A
 * CoolDown-second timer then blocks recasting. The spell name and timings are public fields read
 * when each task is scheduled, and two per-player UUID maps hold the pending cast and the cooldown
 * state.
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

    public class MassStun implements Listener {
        /**
         * An entry means a cast is scheduled and has not yet fired or been cancelled; the move and
         * sneak handlers check for it.
         */
        private Map<UUID, BukkitTask> castingTasks = new HashMap<>();
        /**
         * An entry means the cooldown timer is running; the timer removes its own entry when it
         * fires.
         */
        private Map<UUID, BukkitTask> cooldownTasks = new HashMap<>();
        public skills SkillTree = null;

        /**
         * Matched case-insensitively against the event's spell name and also used in the player
         * messages, so changing it changes both the trigger and the text.
         */
        public String SpellName = "MassStun";

        /**
         * Turned into ticks by multiplying by 20 when the cast is scheduled, so 3 seconds gives a
         * 60-tick delay.
         */
        public int CastTime = 3; //Seconds
        /**
         * 5 seconds becomes 100 ticks; the value is read when startCooldown runs, so a change
         * applies to the next cooldown started.
         */
        public int CoolDown = 5;//Seconds
        /**
         * Both potion effects last EffectDuration * 20 ticks, which is 200 at the default of 10.
         */
        public int EffectDuration = 10;//Seconds

        /**
         * Fires both when a sneak starts and when it stops, so releasing sneak during the cast
         * time aborts the spell.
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
         * Any move event for the caster during the cast time aborts the spell.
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
         * An entry in either map leads to the cooldown message, including while a cast is still
         * pending.
         */
        @EventHandler
        public void onPlayerCast(PlayerSpellEvent event) {
            Player player = event.getPlayer();
            UUID playerId = player.getUniqueId();
            if (event.getSpell().equalsIgnoreCase(this.SpellName)) {
                if(event.getPlayer().isSneaking()) {
                    if (!cooldownTasks.containsKey(playerId) && !castingTasks.containsKey(playerId)) {
                        startCasting(event.getPlayer());
                    }
                    else { player.sendMessage(ChatColor.RED + "That Spell is on Cooldown"); }
                } else { event.getPlayer().sendMessage(ChatColor.RED + "Must Be Sneaking"); }
            }

        }

        /**
         * Stops both tasks and forgets the player, so nothing fires after they leave and a rejoin
         * starts with no cast and no cooldown.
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
            // Casters below level 5 get only the requirement message, and no task is scheduled.
            if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 5) {
                player.sendMessage("Casting " + this.SpellName + "...");
                player.getWorld().spawnParticle(Particle.CAMPFIRE_COSY_SMOKE, player.getLocation(),100,0,0,0,.5);

                BukkitTask castingTask = new BukkitRunnable() {
                    @Override
                    public void run() {
                        if(SkillTree == null) {SkillTree = new skills();}
                        // The area is centred on the caster's location at the moment the task
                        // fires.
                        List<Entity> entities = getMobsInArea(player.getLocation(), 15);
                        for(Entity e : entities)
                        {
                            LivingEntity LE = (LivingEntity)e;
                            // The freeze ticks follow the same level scaling as DamageImpulse's
                            // damage (level 5 gives 100 ticks, level 8 gives 320).
                            double freezeTicks = 20;
                            // Level 10 reaches 800 ticks (20 * 10 * 2 * 2) and level 11 reaches
                            // 1760 (20 * 11 * 8); above 11 only the base product keeps growing.
                            freezeTicks *= SkillTree.getPlayerSkill(player, "Spellcasting").getLevel();
                            if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 8) { freezeTicks *= 2;}
                            if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 10) { freezeTicks *= 2;}
                            if(SkillTree.getPlayerSkill(player, "Spellcasting").getLevel() >= 11) { freezeTicks *= 2;}

                            // Both effects use amplifier 100 and depend only on EffectDuration;
                            // the level-scaled value above affects only the freeze ticks.
                            LE.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, EffectDuration * 20, 100));
                            LE.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, EffectDuration * 20, 100));
                            // setFreezeTicks takes an int, so the scaled value is truncated here.
                            LE.setFreezeTicks((int) freezeTicks);
                            // One sound plays for each affected target, and none plays if nothing
                            // is in range.
                            player.playSound(player.getLocation(), Sound.ENTITY_FIREWORK_ROCKET_BLAST, 1.0f, 1.0f);
                        }
                        player.sendMessage(ChatColor.GREEN + SpellName + " Cast!");
                        // Dropping the entry after the task fires stops later move or sneak events
                        // from trying to cancel a finished cast, and leaves only the cooldown
                        // entry blocking recasts.
                        castingTasks.get(playerId).cancel();
                        castingTasks.remove(playerId);
                        startCooldown(player);
                    }
                }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), this.CastTime * 20L);

                // run reads this entry back with get, so it has to be stored before the CastTime *
                // 20 tick delay elapses.
                castingTasks.put(playerId, castingTask);
            }
            else
            {
                player.sendMessage(ChatColor.RED + "You must be level 5 Spell caster for this spell!");
            }
        }

        /**
         * Does nothing when no cast is pending, so callers need not check first.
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
         * The timer only announces readiness and removes its entry, which lets onPlayerCast accept
         * the spell from this player again.
         */
        private void startCooldown(Player player) {
            UUID playerId = player.getUniqueId();
            BukkitTask cooldownTask = new BukkitRunnable() {
                @Override
                public void run() {
                    player.sendMessage("Spell is ready again!");
                    cooldownTasks.remove(playerId);
                }
            }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), this.CoolDown * 20L);

            cooldownTasks.put(playerId, cooldownTask);
        }

        /**
         * A running cooldown is stopped before it fires, so its ready message is never sent.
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
         * Returns non-player LivingEntity instances within radius blocks of center, inclusive,
         * skipping the passive types listed below; the world is looked up again by the center's
         * world name.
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
                    // Entities that pass the type list but are not LivingEntity, such as dropped
                    // items, are left out here, which keeps the cast in the spell task valid.
                    if (mob == true) {
                        if (entity instanceof LivingEntity) {
                            entities.add(entity);
                        }
                    }
                }
            }
            return entities;
        }

        /**
         * Sets the player's walk and fly speeds back to the Bukkit defaults of 0.2 and 0.1.
         */
        public void unfreezePlayer(Player player) {
            player.setWalkSpeed(0.2f);
            player.setFlySpeed(0.1f);
        }

    }
