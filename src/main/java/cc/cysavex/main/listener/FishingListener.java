/*
 * Rewards fishing: each catch of a fish or an entity adds a Fishing skill point and then gives a
 * small chance of dropping a bonus item at the player's feet. The odds and stack sizes grow with
 * the player's Fishing level, and infused armor and weapons enter the loot table only from level
 * 5. Helper objects are created lazily on the first event and reused by later events. random
 * builds a freshly seeded generator on each call.
 */
package cc.cysavex.main.listener;

import cc.cysavex.main.Items.InfusedArmor;
import cc.cysavex.main.Items.InfusedWeapons;
import cc.cysavex.main.Items.ItemLibrary;
import cc.cysavex.main.skills.skills;

import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.inventory.ItemStack;

public class FishingListener implements Listener {
    /**
     * On by default, so every fishing event writes info lines to the server log.
     */
    boolean debug = true;
    public skills SkillTree = null;
    public InfusedArmor IA = null;
    public InfusedWeapons IW = null;
    public ItemLibrary IL = null;
    @EventHandler
    public void onPlayerFish(PlayerFishEvent event) {

            if (this.debug) {
                Bukkit.getLogger().log(Level.INFO, "Fishing Event Fired");
            }
        // The helpers are created once, on the first fishing event, and reused afterwards.
        if(SkillTree == null){
            SkillTree = new skills();
        }
        if(IA == null){
            IA = new InfusedArmor();
        }
        if(IW == null){
            IW = new InfusedWeapons();
        }
        if(IL == null){
            IL = new ItemLibrary();
        }
        Player player = event.getPlayer();

            if (event.getState() == PlayerFishEvent.State.CAUGHT_FISH) {
                if (this.debug) {
                    Bukkit.getLogger().log(Level.INFO, "Fishing Event Fired - Caught Fish");
                }
                SkillTree.addSkillPoint(player,"Fishing");
                randomLoot(player);
            } else if (event.getState() == PlayerFishEvent.State.CAUGHT_ENTITY) {
                if (this.debug) {
                    Bukkit.getLogger().log(Level.INFO, "Fishing Event Fired - Caught Entity");
                }
                SkillTree.addSkillPoint(player,"Fishing");
                randomLoot(player);
            }

    }

    public void randomLoot(Player p){
        int maxRoll = 5000;
        int level = SkillTree.getPlayerSkill(p,"Fishing").getLevel();
        // Level 0 keeps the full 5000 range, and the check keeps the division from running with a
        // zero divisor; level 3 gives 5000 / 3 = 1666 in integer division.
        if(level >= 1){
            maxRoll = maxRoll / (level);
        }

        // A drop happens only when two separate rolls in 1..maxRoll give the same number; a higher
        // level narrows the range the two rolls share.
        if(random(1,maxRoll) == random(1,maxRoll)){
            int qty = 1;
            int pick = random(1,20);
            // Stack sizes are rolled in 1..qty, so level 3 gives 1 to 4 items and level 0 always
            // exactly 1.
            if(level >= 1){
                qty = 1 + level;
            }
            // Picks 1 to 7 are open at every level; pick 4 drops a fixed library item instead of a
            // sized stack.
            if(pick == 1){
                p.getLocation().getWorld().dropItem(p.getLocation(), new ItemStack(Material.EXPERIENCE_BOTTLE, random(1,qty)));
            }
            else if(pick == 2){
                p.getLocation().getWorld().dropItem(p.getLocation(), new ItemStack(Material.DIAMOND, random(1,qty)));
            }else if(pick == 3){
                p.getLocation().getWorld().dropItem(p.getLocation(), new ItemStack(Material.NETHERITE_INGOT, random(1,qty)));
            }else if(pick == 4){
                p.getLocation().getWorld().dropItem(p.getLocation(), ItemLibrary.getXPChest());
            }else if(pick == 5){
                p.getLocation().getWorld().dropItem(p.getLocation(), new ItemStack(Material.NETHERITE_SWORD, random(1,qty)));
            }
            else if(pick == 6){
                p.getLocation().getWorld().dropItem(p.getLocation(), new ItemStack(Material.NETHERITE_AXE, random(1,qty)));
            }
            else if(pick == 7){
                p.getLocation().getWorld().dropItem(p.getLocation(), new ItemStack(Material.DIAMOND_SWORD, random(1,qty)));
            }
            // Picks 8 to 18 drop single infused pieces only from level 5; below that, as with
            // picks 19 and 20 at any level, the roll ends with no item.
            if(level >= 5){
                if(pick == 8){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.RegenNBoots());
                }
                else if(pick == 9){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.RegenNPants());
                }else if(pick == 10){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.RegenNHelm());
                }else if(pick == 11){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.RegenNChest());
                }
                else if(pick == 12){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.StrNBoots());
                }else if(pick == 13){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.StrNChest());
                }else if(pick == 14){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.StrNPants());
                }else if(pick == 15){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedArmor.StrNHelm());
                }
                else if(pick == 16){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedWeapons.RegenNSword());
                }else if(pick == 17){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedWeapons.StrNSword());
                }else if(pick == 18){
                    p.getLocation().getWorld().dropItem(p.getLocation(), InfusedWeapons.MightNSword());
                }
            }
        }
    }

    /**
     * Returns an integer in min..max inclusive: nextInt(max - min + 1) yields 0..max-min before
     * min is added, so random(1, 20) gives 1..20; max must not be below min, or the bound is not
     * positive and nextInt throws.
     */
    public int random(int min, int max) {
        Random rand = new Random();
        // The seed sums the current time, the nanosecond clock and several server counts, so each
        // call builds a new generator rather than drawing from a shared one.
        rand.setSeed(Bukkit.getServer().getWorld("World").getFullTime() + Bukkit.getBannedPlayers().size() + Bukkit.getOnlinePlayers().size() + System.currentTimeMillis() + System.nanoTime() + Bukkit.getOnlinePlayers().size() + Bukkit.getOperators().size() + Bukkit.getPort() + Bukkit.getOfflinePlayers().length + Bukkit.getIdleTimeout() + Bukkit.getIPBans().size() + Bukkit.getWorlds().size() + Bukkit.getName().getBytes().length + Bukkit.getWorld("world").getSeed());
        int randomNum = rand.nextInt(max - min + 1) + min;
        return randomNum;
    }


}
