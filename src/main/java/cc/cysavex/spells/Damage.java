/*
 * Casts spells when a player whose STSEcon config Class is Damage interacts with a main-hand item,
 * choosing the spell from the item's lore. Every spell needs more than 5 mana and takes 5 through
 * StatsSystem. MassFire ignites the closest living entity and the non-passive mobs within 20
 * blocks, and MassDamage cuts the closest living entity's health under a per-player cooldown.
 * DamageImpulse, MassStun and RapidEscape only raise a PlayerSpellEvent. The Spellcasting level
 * from a lazily built skills object scales fire time and damage, and casts add skill points.
 */
package cc.cysavex.spells;

import cc.cysavex.main.Player.Stats.StatsSystem;
import cc.cysavex.main.skills.skills;
import cc.cysavex.main.spells.PlayerSpellEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

public class Damage implements Listener {

    /**
     * Maps each player to the millisecond time their wand cooldown ends. MassDamage and
     * DamageImpulse both check it, and setCooldown writes it after a MassDamage cast.
     */
    private HashMap<Player, Long> cooldowns = new HashMap<>();
    /**
     * setCooldown adds this as 10 * 1000 = 10000 ms.
     */
    private int cooldownSeconds = 10;

    public skills SkillTree = null;

    public FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();

    public Damage() {
        config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
    }

    @EventHandler
    public void onSpell(PlayerInteractEvent e) {
        // One click fires this for each hand, and stepping on a plate fires it with no hand; only
        // the main hand's casts.
        if (e.getHand() != EquipmentSlot.HAND) return;
        // Built on the first main-hand interaction rather than in the constructor, then reused for
        // all players.
        if (SkillTree == null) {
            SkillTree = new skills();
        }
        // Players without a Class are skipped; this check must come before equalsIgnoreCase, which
        // would throw on null.
        if (config.getString("PlayerData." + e.getPlayer().getName() + ".Class") == null) {
            return;
        }
        // The match is case-insensitive, so a Class of damage or DAMAGE also casts.
        if (config.getString("PlayerData." + e.getPlayer().getName() + ".Class").equalsIgnoreCase("Damage")) {
            if (!e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) {
            } else {
                if (!e.getPlayer().getInventory().getItemInMainHand().hasItemMeta()) return;
                // List.contains needs a whole lore line to equal the spell name. The branches are
                // tried in order, so an item carrying several names casts only the first of
                // MassFire 1, MassDamage 1, DamageImpulse, MassStun and RapidEscape.
                if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().hasLore()) {
                    if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getLore().contains("MassFire 1")) {
                        // Mana must be strictly above 5: with 6 it drops to 1, and with exactly 5
                        // the cast is refused.
                        if (StatsSystem.getMana(e.getPlayer()) > 5) {
                            StatsSystem.setMana(e.getPlayer(), StatsSystem.getMana(e.getPlayer()) - 5);
                        } else {
                            e.getPlayer().sendMessage(ChatColor.RED + "Not Enough Mana!");
                            return;
                        }

                        int duration = 200;
                        if (SkillTree.getPlayerSkill(e.getPlayer(), "Spellcasting").getLevel() > 0) {
                            // The compound assignment truncates back to int, so at level 3 it adds
                            // 3.3 and duration becomes 203 ticks.
                            duration += SkillTree.getPlayerSkill(e.getPlayer(), "Spellcasting").getLevel() * 1.1;
                        }

                        // The closest living entity gets a flat 200 ticks even if it is a passive
                        // animal or farther than 20 blocks. If it is also in the area list, the
                        // loop below overwrites that with duration.
                        Entity closest = getClosestMob(e.getPlayer().getLocation());
                        if (closest != null) {
                            closest.setFireTicks(200);
                        }
                        for (Entity en : getMobsInArea(e.getPlayer().getLocation(), 20.0)) {
                            en.setFireTicks(duration);
                        }

                        // Here the point is added after the level was read, whereas MassDamage
                        // adds it before reading.
                        SkillTree.addSkillPoint(e.getPlayer(), "Spellcasting");

                    } else if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getLore().contains("MassDamage 1")) {
                        // While the cooldown runs, the player is told the rounded-up seconds left
                        // and no mana is spent.
                        if (cooldowns.containsKey(e.getPlayer()) && !hasCooldownExpired(e.getPlayer())) {
                            e.getPlayer().sendMessage("You must wait " + getRemainingCooldown(e.getPlayer()) + " seconds before using the wand again.");
                        } else {
                            if (!(StatsSystem.getMana(e.getPlayer()) > 5)) {
                                e.getPlayer().sendMessage(ChatColor.RED + "Not Enough Mana!");
                                return;
                            }
                            StatsSystem.setMana(e.getPlayer(), StatsSystem.getMana(e.getPlayer()) - 5);

                            // At Spellcasting level 2 this gives 10 + 2 * 5.25 = 20.5. Flying
                            // halves it to 10.25, and sneaking on the ground makes it 30.75.
                            // Flying is tested first, so it wins when both hold.
                            double dmg = 10;
                            SkillTree.addSkillPoint(e.getPlayer(), "Spellcasting");
                            if (SkillTree.getPlayerSkill(e.getPlayer(), "Spellcasting").getLevel() > 0) {
                                dmg += SkillTree.getPlayerSkill(e.getPlayer(), "Spellcasting").getLevel() * 5.25;
                            }

                            //If fly half the dmg
                            //if sneaking multiply dmg
                            if (e.getPlayer().isFlying()) {
                                dmg /= 2;
                            } else if (e.getPlayer().isSneaking()) {
                                dmg *= 1.5;
                            }

                            // The cast holds because getClosestMob returns only LivingEntity
                            // instances or null.
                            LivingEntity LE = (LivingEntity) getClosestMob(e.getPlayer().getLocation());
                            if (LE != null) {
                                // Math.max keeps health from going below 0 when dmg exceeds it.
                                LE.setHealth(Math.max(0, LE.getHealth() - dmg));
                            }
                            // Set after any paid cast, including one that found no target.
                            setCooldown(e.getPlayer());
                        }
                    } else if (e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getLore().contains("DamageImpulse")) {
                        // Unlike MassDamage, a cast during cooldown returns without a message.
                        if (cooldowns.containsKey(e.getPlayer()) && !hasCooldownExpired(e.getPlayer())) {
                            return;
                        } else {
                            if (!(StatsSystem.getMana(e.getPlayer()) > 5)) {
                                e.getPlayer().sendMessage(ChatColor.RED + "Not Enough Mana!");
                                return;
                            }
                            StatsSystem.setMana(e.getPlayer(), StatsSystem.getMana(e.getPlayer()) - 5);
                            PlayerSpellEvent event = new PlayerSpellEvent(e.getPlayer(), "DamageImpulse");
                            // callEvent runs every registered listener for PlayerSpellEvent before
                            // returning.
                            Bukkit.getServer().getPluginManager().callEvent(event);
                        }
                    } else if(e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getLore().contains("MassStun")) {
                        if (StatsSystem.getMana(e.getPlayer()) > 5) {
                            StatsSystem.setMana(e.getPlayer(), StatsSystem.getMana(e.getPlayer()) - 5);
                        } else {
                            e.getPlayer().sendMessage(ChatColor.RED + "Not Enough Mana!");
                            return;
                        }
                        PlayerSpellEvent event = new PlayerSpellEvent(e.getPlayer(), "MassStun");
                        Bukkit.getServer().getPluginManager().callEvent(event);
                    }else if(e.getPlayer().getInventory().getItemInMainHand().getItemMeta().getLore().contains("RapidEscape")) {
                        if (StatsSystem.getMana(e.getPlayer()) > 5) {
                            StatsSystem.setMana(e.getPlayer(), StatsSystem.getMana(e.getPlayer()) - 5);
                        } else {
                            e.getPlayer().sendMessage(ChatColor.RED + "Not Enough Mana!");
                            return;
                        }
                        PlayerSpellEvent event = new PlayerSpellEvent(e.getPlayer(), "RapidEscape");
                        Bukkit.getServer().getPluginManager().callEvent(event);
                    }
                }
            }
        }
    }

    /**
     * Lowers the main-hand stack's amount by one, so a stack of 3 becomes 2.
     */
    public void removeWand(ItemStack wand, Player p) {
        p.getInventory().getItemInMainHand().setAmount(p.getInventory().getItemInMainHand().getAmount() - 1);
    }

    /**
     * Keeps each online player that withinDistance accepts; only coordinates are compared, not
     * worlds.
     */
    public List<Player> playersInRange(Location location, double distance) {
        List<Player> pls = new ArrayList<>();

        for (Player pl : Bukkit.getOnlinePlayers()) {
            if (withinDistance(pl.getLocation(), location, distance)) {
                pls.add(pl);
            }
        }
        return pls;
    }

    /**
     * Compares squared lengths so no square root is needed. The bound is inclusive, so a point
     * offset by 3, 4, 0 with distance 5 gives 25 <= 25 and passes.
     */
    public boolean withinDistance(Location loc1, Location loc2, double distance) {
        double xDiff = loc1.getX() - loc2.getX();
        double yDiff = loc1.getY() - loc2.getY();
        double zDiff = loc1.getZ() - loc2.getZ();

        double distanceSquared = xDiff * xDiff + yDiff * yDiff + zDiff * zDiff;

        return distanceSquared <= distance * distance;
    }

    // Living non-player entities within the radius of the given location,
    // leaving out the listed passive animals
    public List<Entity> getMobsInArea(Location center, double radius) {
        List<Entity> entities = new ArrayList<>();
        // Entities are drawn from the center's own world, since Location.distance throws for
        // locations in different worlds.
        for (Entity entity : Bukkit.getWorld(center.getWorld().getName()).getEntities()) {
            // Players are excluded before the type check, and only LivingEntity survivors are
            // added below, so items and projectiles never appear.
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
                if (mob) {
                    if (entity instanceof LivingEntity) {
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }

    // Closest living non-player entity to the given location
    public Entity getClosestMob(Location center) {
        Entity closestEntity = null;
        // Starting at Double.MAX_VALUE lets the first living entity become the candidate. The
        // strict < keeps the earlier one on a tie, and an empty world returns null. No radius or
        // passive filter applies here.
        double closestDistance = Double.MAX_VALUE;
        for (Entity entity : Bukkit.getWorld(center.getWorld().getName()).getEntities()) {
            if (!(entity instanceof Player) && entity instanceof LivingEntity) {
                double distance = entity.getLocation().distance(center);
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestEntity = entity;
                }
            }
        }
        return closestEntity;
    }

    private void setCooldown(Player player) {
        long currentTime = System.currentTimeMillis();
        // With cooldownSeconds at 10, a cast at t ms ends at t + 10000.
        long cooldownTime = currentTime + (cooldownSeconds * 1000);
        cooldowns.put(player, cooldownTime);
    }

    private boolean hasCooldownExpired(Player player) {
        long currentTime = System.currentTimeMillis();
        // Unboxing a missing entry throws NullPointerException, so callers test containsKey first.
        long cooldownTime = cooldowns.get(player);
        // The test is strictly after, so at exactly the end time the cooldown is still running.
        if (currentTime > cooldownTime) {
            return true;
        } else {
            return false;
        }
    }

    private int getRemainingCooldown(Player player) {
        long currentTime = System.currentTimeMillis();
        long cooldownTime = cooldowns.get(player);
        // Rounds up so any partial second counts: 2500 ms left reports 3, and 1 ms reports 1.
        int remainingSeconds = (int) Math.ceil((cooldownTime - currentTime) / 1000.0);
        return remainingSeconds;
    }
}
