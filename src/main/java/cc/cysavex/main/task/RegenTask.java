/*
 * Each run regenerates custom HP and mana, held by StatsSystem, for every online player who is
 * neither dead nor in combat, then copies the result onto the vanilla health bar. A player at or
 * above max HP has HP and mana pulled back to their maxima and gets a full bar. Anyone else gets a
 * heal and mana gain scaled by the Reg stat summed over the main-hand item and four armour slots,
 * read through GearManager. Gear without stats is passed to beginStats and adds nothing in that
 * run.
 */
package cc.cysavex.main.task;

import cc.cysavex.gear.GearManager;
import cc.cysavex.main.Player.Stats.Stats;
import cc.cysavex.main.Player.Stats.StatsSystem;

import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

//Tick
//Health++
//Mana++
public class RegenTask extends BukkitRunnable {

    private Stats stats;
    GearManager GM = new GearManager();
    public RegenTask(){
        GM = new GearManager();
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        //Run regen logic for ALL players

        for (Player player : Bukkit.getServer().getOnlinePlayers()){

            // Dead players get no regen, and their vanilla health is left as it is.
            if (StatsSystem.isDead(player)){
                continue;
            }
            // In-combat players are skipped entirely, so regen happens only out of combat.
            if (!StatsSystem.inCombat(player)){
                // This branch also catches HP above max; for example, HP 120 with max 100 is set
                // back to 100.
                if (StatsSystem.getHP(player) >= StatsSystem.getMaxHP(player)){
                    double mhp = StatsSystem.getMaxHP(player);
                    double chp = StatsSystem.getHP(player);
                    double maxM = StatsSystem.getMaxMana(player);
                    double curM = StatsSystem.getMana(player);
                    if (chp > mhp) {
                        StatsSystem.setHP(player, StatsSystem.getMaxHP(player));
                    }
                    // Mana above its max is pulled back here too, but only when HP is already
                    // full.
                    if (curM > maxM){
                        StatsSystem.setMana(player, StatsSystem.getMaxMana(player));
                    }
                    // Full custom HP maps to the full vanilla bar of 20.
                    double hpl = 20;
                    if (hpl > 20){Bukkit.getLogger().log(Level.INFO, "Regen Task HPL returned "+ hpl +" thats more than 20"); hpl = 20;}
                    player.setHealth(hpl);
                    // Skips the regen step, since HP is already at or above max.
                    continue;
                }
                // Only an HP of exactly 0 is excluded from the regen below.
                if (StatsSystem.getHP(player) != 0){
                    // The main-hand item and the four armour slots are the only gear that adds to
                    // regen.
                    ItemStack Weapon = player.getInventory().getItemInMainHand();
                    ItemStack Helmet = player.getInventory().getHelmet();
                    ItemStack Chestplate = player.getInventory().getChestplate();
                    ItemStack Pants = player.getInventory().getLeggings();
                    ItemStack Boots = player.getInventory().getBoots();
                    // One flag per slot records whether that item already carries stats, so only
                    // those items are summed below.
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
                    // Each slot either marks its item for summing or hands it to beginStats, which
                    // keeps that item's stats out of this run's totals.
                    if (Weapon != null){
                        if (GM.hasStats(Weapon)) {
                            hasStats = true;
                            ws = true;
                        } else {
                            GM.beginStats(Weapon);
                        }
                    }
                    if (Helmet != null){

                        if (GM.hasStats(Helmet)){
                            hasStats = true;
                            hs = true;
                        } else {
                            GM.beginStats(Helmet);
                        }
                    }
                    if (Chestplate != null){

                        if (GM.hasStats(Chestplate)){
                            hasStats = true;
                            cs = true;
                        } else {
                            GM.beginStats(Chestplate);
                        }
                    }
                    if (Pants != null){

                        if (GM.hasStats(Pants)){
                            hasStats = true;
                            ps = true;
                        } else {
                            GM.beginStats(Pants);
                        }
                    }
                    if (Boots != null){

                        if (GM.hasStats(Boots)){
                            hasStats = true;
                            bs = true;
                        } else {
                            GM.beginStats(Boots);
                        }
                    }
                    // Totals are added up across every flagged slot; Reg is the total that sets
                    // the heal and mana amounts below.
                    if (hasStats){
                        if (ws){
                            Str = Str + GM.getStr(Weapon);
                            Reg = Reg + GM.getReg(Weapon);
                            Int = Int + GM.getIntelect(Weapon);
                            Mana = Mana + GM.getMana(Weapon);
                            Arm = Arm + GM.getArm(Weapon);
                            Haste = Haste + GM.getHaste(Weapon);
                        }
                        if (hs){
                            Str = Str + GM.getStr(Helmet);
                            Reg = Reg + GM.getReg(Helmet);
                            Int = Int + GM.getIntelect(Helmet);
                            Mana = Mana + GM.getMana(Helmet);
                            Arm = Arm + GM.getArm(Helmet);
                            Haste = Haste + GM.getHaste(Helmet);
                        }
                        if (cs){
                            Str = Str + GM.getStr(Chestplate);
                            Reg = Reg + GM.getReg(Chestplate);
                            Int = Int + GM.getIntelect(Chestplate);
                            Mana = Mana + GM.getMana(Chestplate);
                            Arm = Arm + GM.getArm(Chestplate);
                            Haste = Haste + GM.getHaste(Chestplate);
                        }
                        if (ps){
                            Str = Str + GM.getStr(Pants);
                            Reg = Reg + GM.getReg(Pants);
                            Int = Int + GM.getIntelect(Pants);
                            Mana = Mana + GM.getMana(Pants);
                            Arm = Arm + GM.getArm(Pants);
                            Haste = Haste + GM.getHaste(Pants);
                        }
                        if (bs){
                            Str = Str + GM.getStr(Boots);
                            Reg = Reg + GM.getReg(Boots);
                            Int = Int + GM.getIntelect(Boots);
                            Mana = Mana + GM.getMana(Boots);
                            Arm = Arm + GM.getArm(Boots);
                            Haste = Haste + GM.getHaste(Boots);
                        }
                    }
                    // With Reg 8 across all gear, hl = 1 + 2 = 3 HP and ml = 1 + 3.6 = 4.6 mana
                    // per run; with no stats, both are 1.
                    double hl = 1+(Reg * 0.25);
                    double ml = 1+(Reg * 0.45);
                    StatsSystem.heal(player, hl);
                    StatsSystem.addMana(player, ml);
                    // HP is read again after healing so the bar shows the new value.
                    double mhp = StatsSystem.getMaxHP(player);
                    double chp = StatsSystem.getHP(player);
                    // Scales custom HP onto the vanilla 0–20 range; for example, 50 of 200 HP
                    // gives 0.25 × 20 = 5.0.
                    double hpl = (chp / mhp) * 20;
                    // Values above 20 are logged and capped, because the vanilla bar holds no more
                    // than 20.
                    if (hpl > 20){Bukkit.getLogger().log(Level.INFO, "Regen Task HPL returned "+ hpl +" thats more than 20"); hpl = 20;}
                    player.setHealth(hpl);

                }
            }
        }

    }
}
