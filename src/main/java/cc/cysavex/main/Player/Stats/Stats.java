/*
 * Tracks one player's custom health, mana and resistance separately from vanilla health, loading
 * the last saved HP and mana and any configured max HP from the STSEcon plugin config. calcMaxMana
 * sums stats that GearManager reads from the held item and the four armour slots, then derives max
 * mana, dodge and class resistance from them. damage runs a dodge roll, subtracts resistance and
 * marks combat, then either calls die or shows the remaining share on vanilla health on a 20-point
 * scale. While debug is true, the setters and modifiers write to the server log.
 */
package cc.cysavex.main.Player.Stats;

import cc.cysavex.gear.GearManager;

import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Stats {


    /**
     * Defaults to true, so every setter and modifier below logs unless this is turned off.
     */
    public boolean debug = true;
    public Player player;
    public String name;




    /**
     * Pool defaults used when the config holds nothing; the constructor and calcMaxMana overwrite
     * them as data allows.
     */
    public double maxHP = 20;
    public double maxMana = 20;
    public double res = 0;
    public double Fireres = 0;
    public double Shadowres = 0;
    /**
     * Number of chances out of 1024 that a hit is dodged in isDodged; calcMaxMana recomputes it
     * from gear.
     */
    public int dodge = 1;
    public int parry = 1;
    public double curHP = 20;
    public double curMana = 20;
    public boolean inCombat = false;
    public boolean isDead = false;

    /**
     * Gear totals that each calcMaxMana call rebuilds from zero; hasStats is true when at least
     * one held or worn item had stats.
     */
    public boolean hasStats = false;
    public double Str = 0;
    public double Reg = 0;
    public double Int = 0;
    public double Mana = 0;
    public double Arm = 0;
    public double Haste = 0;

    GearManager GM = new GearManager();



    public Stats(Player p) {
        this.player = p;

        // getDouble gives 0 for a missing key, so a player with no saved data keeps the 20/20
        // defaults through the greater-than-zero checks below.
        FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
        double CHP = config.getDouble("PlayerData." + player.getName() + ".LastHP");
        double CM = config.getDouble("PlayerData." + player.getName() + ".LastMana");


        if (GM == null) {
            GM = new GearManager();
        }


        this.name = p.getName();



        // Max HP comes from the config only when the AdditionalHP flag is set; otherwise it is
        // reset to the base 20.
        if (config.getBoolean("PlayerData." + this.name + ".AdditionalHP")){
            int MHP = config.getInt("PlayerData."+this.name+".MaxHP");
            this.maxHP = MHP;
        } else {
            this.maxHP = 20.0;
        }

        //use this to pull the last saved hp, no more than the max
        if (CHP > 0) {
            // Example: a saved 35 with a max of 20 loads as 20.
            this.curHP = Math.min(CHP, this.maxHP);
        }
        // Saved mana is taken as is.
        if(CM > 0){this.curMana = CM;}


        // Runs after maxHP is set and reads the player's inventory to recompute max mana, dodge
        // and class resistance.
        calcMaxMana();



        Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Player loaded Name:"+p.getName()+" MaxHP:"+maxHP+" CurHP:"+curHP+" MaxMana:"+maxMana+" CurMana:"+curMana);
    }


    /**
     * The setters overwrite values directly, with no clamping against the max, unlike heal and
     * addMana.
     */
    public void setHP(double h){
        curHP = h;
        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Set HP Player:"+player.getName()+" to "+h);
    }
    public void setMana(double h){
        curMana = h;
        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Set Mana Player:"+player.getName()+" to "+h);
    }
    public void setMaxHP(double h){
        maxHP = h;
        if (debug)
        Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Set MaxHP Player:"+player.getName()+" to "+h);
    }
    public void setMaxMana(double h){
        maxMana = h;
        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Set MaxMana Player:"+player.getName()+" to "+h);
    }



    /**
     * Restores a full HP pool and clears the dead flag; mana is left unchanged.
     */
    public void resetHP(){
        isDead = false;
        curHP = maxHP;
        if (debug)
        Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] reSet HP Player:"+player.getName());
    }
    /**
     * Writes to the plugin config and saves it to disk on every call; the constructor reads this
     * key back on the next load.
     */
    public void saveHP(){
        Bukkit.getPluginManager().getPlugin("STSEcon").getConfig().set("PlayerData." + player.getName() + ".LastHP", curHP);
        Bukkit.getPluginManager().getPlugin("STSEcon").saveConfig();
        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Save HP Player:"+player.getName()+" to "+curHP);
    }
    /**
     * Returns 0 when nothing has been saved for this player.
     */
    public double getSavedHP(){
        return Bukkit.getPluginManager().getPlugin("STSEcon").getConfig().getDouble("PlayerData." + player.getName() + ".LastHP");
    }

    public void saveMana(){
        Bukkit.getPluginManager().getPlugin("STSEcon").getConfig().set("PlayerData." + player.getName() + ".LastMana", curMana);
        Bukkit.getPluginManager().getPlugin("STSEcon").saveConfig();
        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Save Mana Player:"+player.getName()+" to "+curMana);
    }
    public double getSavedMana(){
        return Bukkit.getPluginManager().getPlugin("STSEcon").getConfig().getDouble("PlayerData." + player.getName() + ".LastMana");
    }

    /**
     * Order matters: the dodge roll comes first, so a dodged hit never reaches resistance or the
     * combat flag. Example: h=8 with res=3 deals 5, while h=3 with res=3 is absorbed with no HP
     * change.
     */
    public void damage(double h){

        if(!(player.isDead())){
            if(debug)
                Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Damage Player:"+player.getName()+" for "+h+" Current HP:"+curHP+" NewHP:"+(curHP-(h-res)));
            if(isDodged()){
                if(debug) Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Dodged");
                player.sendMessage(ChatColor.GREEN+"Dodged");
                return;
            }

            if((h-res) <= 0){
                player.sendMessage(ChatColor.GREEN+"Absorbed");
                return;
            }
            // A hit that lands puts the player in combat; StatsSystem's timer takes it out again.
            setinCombat(true);
            curHP -= h-res;

            // Death is routed through die, which skips the vanilla health update below.
            if(curHP <= 0){

                die();
                return;
            }




            // Scales the custom pool to vanilla's 20-point bar: 30 of 60 HP becomes 10.
            double HPD = (curHP/maxHP)*20;
            if(!(HPD < 0))
            player.setHealth((curHP/maxHP)*20);
        }
    }

    /**
     * Flags the death locally, then hands off to StatsSystem.Die for this player.
     */
    public void die(){
        isDead = true;
        StatsSystem.Die(player);
    }


    /**
     * Capped at maxHP: 18 + 5 with a max of 20 ends at 20.
     */
    public void heal(double d){
        curHP += d;

        if(curHP >= maxHP){
            curHP = maxHP;
        }



        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Heal Player:"+player.getName()+" for "+d);
    }
    /**
     * Capped at maxMana, while decMana below stops at 0.
     */
    public void addMana(double d){
        curMana += d;

        if(curMana > maxMana){
            curMana = maxMana;
        }

        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Add Mana Player:"+player.getName()+" for "+d);
    }

    public void decMana(double d){
        curMana -= d;

        if(curMana < 0){
            curMana = 0;
        }

        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] dec Mana Player:"+player.getName()+" for "+d);
    }
    /**
     * addRes has no cap, while decRes stops at 0; calcMaxMana overwrites res for players whose
     * config names a known class.
     */
    public void addRes(double i){
        res += i;
        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Add Res Player:"+player.getName()+" for "+i);
    }
    public void setRes(double i){
        res = i;
        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] set res Player:"+player.getName()+" for "+i);
    }
    public void decRes(double i){
        res -= i;
        if (res < 0){res = 0;}

        if (debug)
            Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] dec res Player:"+player.getName()+" for "+i);
    }


    public double getHP(){
        return curHP;
    }
    public double getMaxHP(){
        return maxHP;
    }
    public double getRes(){
        return res;
    }

    public double getMana(){
        return curMana;
    }
    public double getMaxMana(){
        return maxMana;
    }

    /**
     * Only records the flag; clearing it is left to callers.
     */
    public void setinCombat(boolean icb){
        inCombat = icb;

        if (debug) {
            if (icb)
                Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Player:" + player.getName() + " in Combat");
            else
                Bukkit.getLogger().log(Level.INFO, "[STSEcon Stats] Player:" + player.getName() + " No Longer In Combat");
        }
    }
    /**
     * Passing true also sets vanilla health to zero and deals 2 damage to the entity; passing
     * false only clears the flag.
     */
    public void setDead(boolean dead){
        if(dead){
            player.setHealth(0);
            player.damage(2);
        }
        isDead = dead;
    }

    public boolean getInCombat(){
        return inCombat;
    }
    public boolean isDead(){
        return isDead;
    }




    /**
     * Despite its name, recomputes every gear-based stat. Totals are zeroed, then each slot that
     * GearManager reports as having stats adds its six values. Slots without stats are passed to
     * GM.beginStats and add nothing in this pass.
     */
    public void calcMaxMana(){
        if (GM == null) {
            GM = new GearManager();
        }

        ItemStack Weapon = player.getInventory().getItemInMainHand();
        ItemStack Helmet = player.getInventory().getHelmet();
        ItemStack Chestplate = player.getInventory().getChestplate();
        ItemStack Pants = player.getInventory().getLeggings();
        ItemStack Boots = player.getInventory().getBoots();

        boolean ws = false;
        boolean hs = false;
        boolean cs = false;
        boolean ps = false;
        boolean bs = false;
        hasStats = false;
        Str = 0;
        Reg = 0;
        Int = 0;
        Mana = 0;
        Arm = 0;
        Haste = 0;

        // Null slots are skipped, and the per-slot flags record which items to sum below.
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

        if (hasStats) {
            if (ws) {
                this.Str += GM.getStr(Weapon);
                this.Reg += GM.getReg(Weapon);
                this.Int += GM.getIntelect(Weapon);
                this.Mana += GM.getMana(Weapon);
                this.Arm += GM.getArm(Weapon);
                this.Haste += GM.getHaste(Weapon);
            }
            if (hs) {
                this.Str += GM.getStr(Helmet);
                this.Reg += GM.getReg(Helmet);
                this.Int += GM.getIntelect(Helmet);
                this.Mana += GM.getMana(Helmet);
                this.Arm += GM.getArm(Helmet);
                this.Haste += GM.getHaste(Helmet);
            }
            if (cs) {
                this.Str += GM.getStr(Chestplate);
                this.Reg += GM.getReg(Chestplate);
                this.Int += GM.getIntelect(Chestplate);
                this.Mana += GM.getMana(Chestplate);
                this.Arm += GM.getArm(Chestplate);
                this.Haste += GM.getHaste(Chestplate);
            }
            if (ps) {
                this.Str += GM.getStr(Pants);
                this.Reg += GM.getReg(Pants);
                this.Int += GM.getIntelect(Pants);
                this.Mana += GM.getMana(Pants);
                this.Arm += GM.getArm(Pants);
                this.Haste += GM.getHaste(Pants);
            }
            if (bs) {
                this.Str += GM.getStr(Boots);
                this.Reg += GM.getReg(Boots);
                this.Int += GM.getIntelect(Boots);
                this.Mana += GM.getMana(Boots);
                this.Arm += GM.getArm(Boots);
                this.Haste += GM.getHaste(Boots);
            }
        }
        // Max mana is 20 plus 6.3 per Int, so Int 10 gives 83. Dodge uses Arm and Haste: Arm 10
        // and Haste 5 give 2.4 + 0.48 = 2.88, which rounds to 3.
        setMaxMana(20 + this.Int * 6.3);
        dodge = (int) Math.round((this.Arm * .24) + (this.Haste * .096));


        // Resistance is Str plus Arm times a class factor, with the class name matched ignoring
        // case: Tank 0.22, damage 0.19, healer 0.09. Str 10 and Arm 10 as Tank give 4.4. A missing
        // or other class leaves res unchanged.
        FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
        if (config.getString("PlayerData." + player.getName() + ".Class") != null) {
            String Class = config.getString("PlayerData." + player.getName() + ".Class");
            if (Class.equalsIgnoreCase("Tank")) {
                res = (this.Str + this.Arm) * .22;
            } else if (Class.equalsIgnoreCase("damage")) {
                res = (this.Str + this.Arm) * .19;
            } else if (Class.equalsIgnoreCase("healer")) {
                res = (this.Str + this.Arm) * .09;
            }

        }
    }


    /**
     * Rolls 0 to 1023 and succeeds when the roll falls among the top dodge values, so the chance
     * is dodge/1024. Dodge 3 succeeds only on 1021, 1022 or 1023. Dodge 0 never succeeds, and 1024
     * or more always does.
     */
    public boolean isDodged(){
        Random random = new Random();


        int chance = 1024;
        int dodgeThreshold = chance - dodge; // The threshold for success
        int roll = random.nextInt(chance); // Roll between 0 and chance-1

        if (roll >= dodgeThreshold) {
            // Action succeeded
            return true;
        } else {
            // Action failed
            return false;
        }


    }
}
