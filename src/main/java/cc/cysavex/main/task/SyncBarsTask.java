/*
 * Each run shows every online player's custom HP, from StatsSystem, as vanilla health on a 0–20
 * scale. It also puts HP and mana on the action bar as current value, max and percentage. A ratio
 * outside 0–20 resets vanilla health to 20, is logged, and sends no action bar to that player for
 * that run.
 */
package cc.cysavex.main.task;

import cc.cysavex.main.Player.Stats.StatsSystem;

import java.text.DecimalFormat;
import java.util.logging.Level;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

//Tick
//Sync Player Bars
public class SyncBarsTask extends BukkitRunnable {



    /**
     * hppf gives the HP percentage two decimals; hpf gives HP, mana and the mana percentage one
     * decimal.
     */
    public DecimalFormat hppf = new DecimalFormat("0.00");
    public DecimalFormat hpf = new DecimalFormat("0.0");
    @SuppressWarnings("deprecation")
    @Override
    public void run() {

        //Sync health and mana bars for ALL players

        for (Player player : Bukkit.getServer().getOnlinePlayers()){
            // Return ends the whole run, so players later in the loop are not updated.
            if (player == null){
                return;
            } else {
                double mhp = StatsSystem.getMaxHP(player);
                double chp = StatsSystem.getHP(player);
                double maxMana = StatsSystem.getMaxMana(player);
                double curMana = StatsSystem.getMana(player);
                // For example, 75 of 100 HP gives hpl 15.0 and hpp 75.
                double hpl = (chp / mhp) * 20;
                double hpp = (chp / mhp);
                double mpp = (curMana / maxMana);
                hpp = (hpp * 100);
                mpp = (mpp * 100);
                // Both out-of-range cases reset health to a full 20 rather than clamping to the
                // nearest end.
                if (hpl > 20){player.setHealth(20);Bukkit.getLogger().log(Level.INFO, "HP Percentage Returned "+ hpl +" and is more than 20 (Sync Bar Task)");}
                else if (hpl < 0){player.setHealth(20);Bukkit.getLogger().log(Level.INFO, "HP Percentage Returned "+ hpl +" and is less than 0 (Sync Bar Task)");}
                else {
                    player.setHealth(hpl);
                    // For example, 75/100 HP and 30/50 mana shows "75.0 / 100.0 - 75.00% <> 30.0 /
                    // 50.0 - 60.0%".
                    player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(ChatColor.RED + hpf.format(chp) + " / " + hpf.format(mhp) +" - "+hppf.format(hpp)+"%" + ChatColor.GOLD + " <> " + ChatColor.BLUE + hpf.format(curMana) + " / " + hpf.format(maxMana) +" - "+hpf.format(mpp)+"%"));
                }
            }

        }

    }
}
