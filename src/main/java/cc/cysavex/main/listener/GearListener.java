/*
 * Applies gear-based combat bonuses when an entity damages another, and starts stats on players'
 * equipment. onHit reads the main-hand item and four armor slots and asks the shared GearManager
 * which of them carry stats. It sums six totals from those items, scales them by the class stored
 * in the STSEcon config under PlayerData.<name>.Class, then changes the event damage and grants
 * timed potion effects. Attacking players and their arrows add damage, while hit players reduce
 * it. onEntityDeath and the attacking paths call beginStats on items without stats, so such items
 * count only from a later event.
 */
package cc.cysavex.main.listener;

import cc.cysavex.gear.GearManager;
import cc.cysavex.main.skills.skills;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class GearListener implements Listener {

    /**
     * One GearManager serves every event this listener handles, and it is the only source of item
     * stats here, through hasStats, beginStats and the six getters.
     */
    GearManager GM = new GearManager();
    skills SkillTree = new skills();


    /**
     * Exactly one branch runs per event, checked in order: damager is a player, else victim is a
     * player, else damager is an arrow. In player-versus-player fights only the attacker's bonuses
     * apply and the victim's reductions do not. An arrow hitting a player takes the victim branch,
     * not the arrow branch.
     */
    @EventHandler
    public void onHit(EntityDamageByEntityEvent e) {
        //requires a player to be involved in all scenarios ie Player v Mob Player V Player

        // Gets config
        FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();


        // Player is the attacker
        if (e.getDamager().getType().equals(EntityType.PLAYER)) {
            // The damager is looked up again by name as an online Player; if no online player has
            // that name, the hit is left unchanged.
            Player p = Bukkit.getPlayer(e.getDamager().getName());
            if (p == null) {
                return;
            }
            //Gets equipment slots --------------------------------------------------------------------------------------------- //
            ItemStack Weapon = p.getInventory().getItemInMainHand();
            ItemStack Helmet = p.getInventory().getHelmet();
            ItemStack Chestplate = p.getInventory().getChestplate();
            ItemStack Pants = p.getInventory().getLeggings();
            ItemStack Boots = p.getInventory().getBoots();

            //Checks for stats on gear
            boolean ws = false;
            // Each flag records that its slot already held stats when the event fired, and only
            // flagged slots are summed below.
            boolean hs = false;
            boolean cs = false;
            boolean ps = false;
            boolean bs = false;
            boolean hasStats = false;


            // Totals start at zero, so slots that are unflagged or empty add nothing.
            double Str = 0;
            double Reg = 0;
            double Int = 0;
            double Mana = 0;
            double Arm = 0;
            double Haste = 0;

            if (Weapon != null) {
                if (GM.hasStats(Weapon)) {
                    hasStats = true;
                    ws = true;
                } else {
                    // An item without stats gets them started here, but its flag stays false, so
                    // nothing from it is summed on this hit, whatever beginStats gives it.
                    GM.beginStats(Weapon);

                }
            }
            if (Helmet != null) {
                if (GM.hasStats(Helmet)) {
                    hasStats = true;
                    hs = true;
                } else {
                    GM.beginStats(Helmet);

                }
            }
            if (Chestplate != null) {
                if (GM.hasStats(Chestplate)) {
                    hasStats = true;
                    cs = true;
                } else {
                    GM.beginStats(Chestplate);

                }
            }
            if (Pants != null) {
                if (GM.hasStats(Pants)) {
                    hasStats = true;
                    ps = true;
                } else {
                    GM.beginStats(Pants);

                }
            }
            if (Boots != null) {
                if (GM.hasStats(Boots)) {
                    hasStats = true;
                    bs = true;
                } else {
                    GM.beginStats(Boots);

                }
            }

            // If no slot was flagged, for instance on the first hit with fresh gear, the damage
            // and effects are left as they were.
            if (!hasStats) {

                return;
            } else {

                // Each flagged slot adds all six of its values; a weapon with Str 2 and boots with
                // Str 1 give a total Str of 3.
                if (ws == true) {
                    Str = Str + GM.getStr(Weapon);
                    Reg = Reg + GM.getReg(Weapon);
                    Int = Int + GM.getIntelect(Weapon);
                    Mana = Mana + GM.getMana(Weapon);
                    Arm = Arm + GM.getArm(Weapon);
                    Haste = Haste + GM.getHaste(Weapon);
                }
                if (hs == true) {
                    Str = Str + GM.getStr(Helmet);
                    Reg = Reg + GM.getReg(Helmet);
                    Int = Int + GM.getIntelect(Helmet);
                    Mana = Mana + GM.getMana(Helmet);
                    Arm = Arm + GM.getArm(Helmet);
                    Haste = Haste + GM.getHaste(Helmet);
                }
                if (cs == true) {
                    Str = Str + GM.getStr(Chestplate);
                    Reg = Reg + GM.getReg(Chestplate);
                    Int = Int + GM.getIntelect(Chestplate);
                    Mana = Mana + GM.getMana(Chestplate);
                    Arm = Arm + GM.getArm(Chestplate);
                    Haste = Haste + GM.getHaste(Chestplate);
                }
                if (ps == true) {
                    Str = Str + GM.getStr(Pants);
                    Reg = Reg + GM.getReg(Pants);
                    Int = Int + GM.getIntelect(Pants);
                    Mana = Mana + GM.getMana(Pants);
                    Arm = Arm + GM.getArm(Pants);
                    Haste = Haste + GM.getHaste(Pants);
                }
                if (bs == true) {
                    Str = Str + GM.getStr(Boots);
                    Reg = Reg + GM.getReg(Boots);
                    Int = Int + GM.getIntelect(Boots);
                    Mana = Mana + GM.getMana(Boots);
                    Arm = Arm + GM.getArm(Boots);
                    Haste = Haste + GM.getHaste(Boots);
                }
            }


            // Class multipliers ---------------------------------------------------------------------------------------------------------//
            if (config.getString("PlayerData." + p.getName() + ".Class") == null) {
                // A player with no stored class gets no bonus at all, even with statted gear,
                // because this return comes before any damage change.
                return;
            }

            // The class name is compared ignoring case. Tank, Damage and Healer each scale some
            // totals; any other stored name keeps the raw totals but still gets the damage and
            // effects below.
            if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Tank")) {
                Str = Str * 1.5;
                Arm = Arm * 2.25;
            } else if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Damage")) {
                Str = Str * 2.25;
                Haste = Haste * 1.5;
            } else if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Healer")) {
                Reg = Reg * 2.55;
            }
            // Strength adds twice its scaled total as flat damage: a Damage-class player with Str
            // 4 adds 4 × 2.25 × 2 = 18.
            e.setDamage(e.getDamage() + (Str * 2.0));                            // Str Damage
            // The cast binds to Int alone, so the fraction is dropped before doubling: Int 3.7
            // becomes 3, and the bonus is a whole number rolled from 0 to 6 inclusive.
            e.setDamage(e.getDamage() + random(0, (int) Int * 2));                    // Int Damage

            if (Haste > 0) {
                // The whole product is cast, so Haste 1.5 gives 15 ticks. The amplifier 1 means
                // level II.
                p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, (int) (Haste * 10), 1));
            }

            if (Reg > 0) {
                // Regeneration lasts Reg × 10 ticks: a Healer with Reg 2 gets 2 × 2.55 = 5.1, so
                // 51 ticks. These effects go to the attacker, not to the entity hit.
                p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, (int) (Reg * 10), 1));
            }

            if (Arm > 0) {
                // Resistance lasts Arm × 10 ticks: a Tank with Arm 2 gets 4.5, so 45 ticks.
                p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, (int) (Arm * 10), 1));
            }

        }

        // Player is the one being hit
        else if (e.getEntity().getType().equals(EntityType.PLAYER)) {
            // Reached only when the damager is not a player, so this covers mobs, arrows,
            // including those shot by players, and other entities hitting a player.
            Player p = Bukkit.getPlayer(e.getEntity().getName());
            if (p == null) {
                return;
            }
            //Gets equipment slots --------------------------------------------------------------------------------------------- //
            ItemStack Weapon = p.getInventory().getItemInMainHand();
            ItemStack Helmet = p.getInventory().getHelmet();
            ItemStack Chestplate = p.getInventory().getChestplate();
            ItemStack Pants = p.getInventory().getLeggings();
            ItemStack Boots = p.getInventory().getBoots();

            //Checks for stats on gear
            boolean ws = false;
            boolean hs = false;
            boolean cs = false;
            boolean ps = false;
            boolean bs = false;
            boolean hasStats = false;


            double Str = 0;
            double Reg = 0;
            double Int = 0;
            double Mana = 0;
            double Arm = 0;
            double Haste = 0;

            // Unlike the attacking paths, being hit never calls beginStats, so a defender's gear
            // without stats stays without them.
            if (Weapon != null) {
                if (GM.hasStats(Weapon)) {
                    hasStats = true;
                    ws = true;
                }
            }
            if (Helmet != null) {
                if (GM.hasStats(Helmet)) {
                    hasStats = true;
                    hs = true;
                }
            }
            if (Chestplate != null) {
                if (GM.hasStats(Chestplate)) {
                    hasStats = true;
                    cs = true;
                }
            }
            if (Pants != null) {
                if (GM.hasStats(Pants)) {
                    hasStats = true;
                    ps = true;
                }
            }
            if (Boots != null) {
                if (GM.hasStats(Boots)) {
                    hasStats = true;
                    bs = true;
                }
            }

            // A defender with no statted gear takes the damage unchanged.
            if (!hasStats) {

                return;
            } else {

                if (ws == true) {
                    Str = Str + GM.getStr(Weapon);
                    Reg = Reg + GM.getReg(Weapon);
                    Int = Int + GM.getIntelect(Weapon);
                    Mana = Mana + GM.getMana(Weapon);
                    Arm = Arm + GM.getArm(Weapon);
                    Haste = Haste + GM.getHaste(Weapon);
                }
                if (hs == true) {
                    Str = Str + GM.getStr(Helmet);
                    Reg = Reg + GM.getReg(Helmet);
                    Int = Int + GM.getIntelect(Helmet);
                    Mana = Mana + GM.getMana(Helmet);
                    Arm = Arm + GM.getArm(Helmet);
                    Haste = Haste + GM.getHaste(Helmet);
                }
                if (cs == true) {
                    Str = Str + GM.getStr(Chestplate);
                    Reg = Reg + GM.getReg(Chestplate);
                    Int = Int + GM.getIntelect(Chestplate);
                    Mana = Mana + GM.getMana(Chestplate);
                    Arm = Arm + GM.getArm(Chestplate);
                    Haste = Haste + GM.getHaste(Chestplate);
                }
                if (ps == true) {
                    Str = Str + GM.getStr(Pants);
                    Reg = Reg + GM.getReg(Pants);
                    Int = Int + GM.getIntelect(Pants);
                    Mana = Mana + GM.getMana(Pants);
                    Arm = Arm + GM.getArm(Pants);
                    Haste = Haste + GM.getHaste(Pants);
                }
                if (bs == true) {
                    Str = Str + GM.getStr(Boots);
                    Reg = Reg + GM.getReg(Boots);
                    Int = Int + GM.getIntelect(Boots);
                    Mana = Mana + GM.getMana(Boots);
                    Arm = Arm + GM.getArm(Boots);
                    Haste = Haste + GM.getHaste(Boots);
                }
            }


            // Class multipliers ---------------------------------------------------------------------------------------------------------//
            if (config.getString("PlayerData." + p.getName() + ".Class") == null) {
                // Without a stored class, the defender gets no reduction and no effects.
                return;
            }

            if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Tank")) {
                Str = Str * 1.5;
                Arm = Arm * 2.25;
            } else if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Damage")) {
                Str = Str * 2.25;
                Haste = Haste * 1.5;
                // Only Damage-class defenders get this reduction, rolled from 0 to (int) Haste * 2
                // after the 1.5 scaling. Neither reduction takes the damage below zero.
                e.setDamage(Math.max(0, e.getDamage() - random(0, (int) Haste * 2)));                    // Haste reduction
            } else if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Healer")) {
                Reg = Reg * 2.55;
            }
            // Every class, including unknown names, rolls an Int reduction the same way as the
            // attacker's Int bonus: Int 3.7 takes 0 to 6 off the damage.
            e.setDamage(Math.max(0, e.getDamage() - random(0, (int) Int * 2)));                    // Int reduction

            if (Haste > 0) {
                // The whole product is cast, so Haste 1.5 gives 15 ticks, as in the attacker branch.
                p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, (int) (Haste * 10), 1));
            }

            // Effects in this branch go to the player who was hit.
            if (Reg > 0) {
                p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, (int) (Reg * 10), 1));
            }

            if (Arm > 0) {
                p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, (int) (Arm * 10), 1));
            }

        } else if (e.getDamager() instanceof Arrow) {
            // This branch runs only when the victim is not a player and the damager is an arrow,
            // such as a player's arrow striking a mob.
            if (SkillTree == null) {
                SkillTree = new skills();
            }

            // Arrows from other shooters, such as skeletons or dispensers, fail the shooter check
            // below and leave the damage unchanged.
            Arrow arrow = (Arrow) e.getDamager();

            // Check if the shooter of the arrow is a player

            if (arrow.getShooter() instanceof Player) {


                // Cast the shooter to a player
                Player p = (Player) arrow.getShooter();
                if (p == null) {
                    return;
                }
                //Gets equipment slots --------------------------------------------------------------------------------------------- //
                ItemStack Weapon = p.getInventory().getItemInMainHand();
                // The shooter's gear is read when the arrow lands, not when it was fired, so
                // swapping the main-hand item mid-flight changes which item counts.
                ItemStack Helmet = p.getInventory().getHelmet();
                ItemStack Chestplate = p.getInventory().getChestplate();
                ItemStack Pants = p.getInventory().getLeggings();
                ItemStack Boots = p.getInventory().getBoots();

                //Checks for stats on gear
                boolean ws = false;
                boolean hs = false;
                boolean cs = false;
                boolean ps = false;
                boolean bs = false;
                boolean hasStats = false;


                double Str = 0;
                double Reg = 0;
                double Int = 0;
                double Mana = 0;
                double Arm = 0;
                double Haste = 0;

                if (Weapon != null) {
                    if (GM.hasStats(Weapon)) {
                        hasStats = true;
                        ws = true;
                    } else {
                        // As in the melee attacker branch, gear without stats is started here but
                        // adds nothing to this hit.
                        GM.beginStats(Weapon);

                    }
                }
                if (Helmet != null) {
                    if (GM.hasStats(Helmet)) {
                        hasStats = true;
                        hs = true;
                    } else {
                        GM.beginStats(Helmet);

                    }
                }
                if (Chestplate != null) {
                    if (GM.hasStats(Chestplate)) {
                        hasStats = true;
                        cs = true;
                    } else {
                        GM.beginStats(Chestplate);

                    }
                }
                if (Pants != null) {
                    if (GM.hasStats(Pants)) {
                        hasStats = true;
                        ps = true;
                    } else {
                        GM.beginStats(Pants);

                    }
                }
                if (Boots != null) {
                    if (GM.hasStats(Boots)) {
                        hasStats = true;
                        bs = true;
                    } else {
                        GM.beginStats(Boots);

                    }
                }

                // A shooter with no statted gear deals the arrow's normal damage.
                if (!hasStats) {

                    return;
                } else {

                    if (ws == true) {
                        Str = Str + GM.getStr(Weapon);
                        Reg = Reg + GM.getReg(Weapon);
                        Int = Int + GM.getIntelect(Weapon);
                        Mana = Mana + GM.getMana(Weapon);
                        Arm = Arm + GM.getArm(Weapon);
                        Haste = Haste + GM.getHaste(Weapon);
                    }
                    if (hs == true) {
                        Str = Str + GM.getStr(Helmet);
                        Reg = Reg + GM.getReg(Helmet);
                        Int = Int + GM.getIntelect(Helmet);
                        Mana = Mana + GM.getMana(Helmet);
                        Arm = Arm + GM.getArm(Helmet);
                        Haste = Haste + GM.getHaste(Helmet);
                    }
                    if (cs == true) {
                        Str = Str + GM.getStr(Chestplate);
                        Reg = Reg + GM.getReg(Chestplate);
                        Int = Int + GM.getIntelect(Chestplate);
                        Mana = Mana + GM.getMana(Chestplate);
                        Arm = Arm + GM.getArm(Chestplate);
                        Haste = Haste + GM.getHaste(Chestplate);
                    }
                    if (ps == true) {
                        Str = Str + GM.getStr(Pants);
                        Reg = Reg + GM.getReg(Pants);
                        Int = Int + GM.getIntelect(Pants);
                        Mana = Mana + GM.getMana(Pants);
                        Arm = Arm + GM.getArm(Pants);
                        Haste = Haste + GM.getHaste(Pants);
                    }
                    if (bs == true) {
                        Str = Str + GM.getStr(Boots);
                        Reg = Reg + GM.getReg(Boots);
                        Int = Int + GM.getIntelect(Boots);
                        Mana = Mana + GM.getMana(Boots);
                        Arm = Arm + GM.getArm(Boots);
                        Haste = Haste + GM.getHaste(Boots);
                    }
                }


                // Class multipliers ---------------------------------------------------------------------------------------------------------//
                if (config.getString("PlayerData." + p.getName() + ".Class") == null) {
                    // A shooter with no stored class gets no bonus for this arrow.
                    return;
                }

                if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Tank")) {
                    Str = Str * 1.5;
                    Arm = Arm * 2.25;
                } else if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Damage")) {
                    Str = Str * 2.25;
                    Haste = Haste * 1.5;
                } else if (config.getString("PlayerData." + p.getName() + ".Class").equalsIgnoreCase("Healer")) {
                    Reg = Reg * 2.55;
                }

                // This uses the same formula as melee: a Tank shooter with Str 2 adds 2 × 1.5 × 2
                // = 6 to the arrow's damage.
                e.setDamage(e.getDamage() + (Str * 2.0));                            // Str Damage
                // The roll is as in melee: the truncated Int doubled is the inclusive upper bound.
                e.setDamage(e.getDamage() + random(0, (int) Int * 2));                    // Int Damage

                if (Haste > 0) {
                    // The effect lasts Haste × 10 ticks: a Damage-class shooter with Haste 2
                    // scales to 3, so 30 ticks.
                    p.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, (int) (Haste * 10), 1));
                }

                if (Reg > 0) {
                    p.addPotionEffect(new PotionEffect(PotionEffectType.REGENERATION, (int) (Reg * 10), 1));
                }

                // Resistance and the effects above go to the shooter, wherever the shooter stands.
                if (Arm > 0) {
                    p.addPotionEffect(new PotionEffect(PotionEffectType.DAMAGE_RESISTANCE, (int) (Arm * 10), 1));
                }

            }
        }
    }

    /**
     * This fires for every entity death. getKiller returns a Player only when a player made the
     * kill and null otherwise, which the instanceof check rejects.
     */
    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {


        // When a player kills an entity, initialise stats on any gear that has none yet
        if (e.getEntity().getKiller() instanceof Player) {
            // A kill starts stats on each equipped item that lacks them, so gear can gain stats
            // without landing a hit; items that already have stats are only checked.
            Player p = e.getEntity().getKiller();
            ItemStack Weapon = p.getInventory().getItemInMainHand();
            ItemStack Helmet = p.getInventory().getHelmet();
            ItemStack Chestplate = p.getInventory().getChestplate();
            ItemStack Pants = p.getInventory().getLeggings();
            ItemStack Boots = p.getInventory().getBoots();

            //Checks for stats on gear
            boolean ws = false;
            boolean hs = false;
            boolean cs = false;
            boolean ps = false;
            boolean bs = false;
            boolean hasStats = false;


            if (Weapon != null) {
                if (GM.hasStats(Weapon)) {
                    hasStats = true;
                    ws = true;
                } else {
                    GM.beginStats(Weapon);
                }
            }
            if (Helmet != null) {
                if (GM.hasStats(Helmet)) {
                    hasStats = true;
                    hs = true;
                } else {
                    GM.beginStats(Helmet);
                }
            }
            if (Chestplate != null) {
                if (GM.hasStats(Chestplate)) {
                    hasStats = true;
                    cs = true;
                } else {
                    GM.beginStats(Chestplate);
                }
            }
            if (Pants != null) {
                if (GM.hasStats(Pants)) {
                    hasStats = true;
                    ps = true;
                } else {
                    GM.beginStats(Pants);
                }
            }
            if (Boots != null) {
                if (GM.hasStats(Boots)) {
                    hasStats = true;
                    bs = true;
                } else {
                    GM.beginStats(Boots);
                }
            }
        }
    }

    /**
     * Returns a whole number from min to max inclusive, as a double. max must be at least min,
     * because Random.nextInt throws IllegalArgumentException for a bound below 1; for the Int and
     * Haste rolls, this means the truncated stat must not be negative.
     */
    public double random(int min, int max) {
        Random rand = new Random();
        // A new generator is seeded on each call from a sum of the world's full time, several
        // server counts, the port and both system clocks. getWorld returns null when no world has
        // that name, so a world named World must be loaded.
        rand.setSeed(Bukkit.getServer().getWorld("World").getFullTime() + (Bukkit.getBannedPlayers().size()) + Bukkit.getOnlinePlayers().size() + System.currentTimeMillis() + System.nanoTime() + Bukkit.getOnlinePlayers().size() + Bukkit.getOperators().size() + Bukkit.getPort() + Bukkit.getOfflinePlayers().length);
        // As an example, random(0, 6) calls nextInt(7), which gives 0 to 6, then adds min, which
        // is 0.
        int randomNum = rand.nextInt((max - min) + 1) + min;
        return randomNum;
    }
}
