/*
 * Rewards Votifier votes. Each vote raises the voter's stored vote count in the STSEcon config and
 * saves it. It then pays a reward that grows with that count and announces the reward to every
 * online player.
 */
package cc.cysavex.main.vote;

import cc.cysavex.main.econ.Econ;

import com.vexsoftware.votifier.model.VotifierEvent;
import com.vexsoftware.votifier.model.Vote;

import java.util.logging.Level;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public class VoteListener implements Listener {
	
	Econ econ = new Econ();

    @EventHandler(priority = EventPriority.NORMAL)
    public void onVote(VotifierEvent e){

        Bukkit.getLogger().log(Level.INFO, "Heard a vote from " + e.getVote().getUsername());
        Vote vote = e.getVote();
        
        FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();
        
        String Name = vote.getUsername();
        
        // A player with no stored count reads as 0, so their first vote stores 1.
        int cv = config.getInt("PlayerData."+Name+".Votes");
        cv++;
        
        config.set("PlayerData."+Name+".Votes", cv);
        Bukkit.getPluginManager().getPlugin("STSEcon").saveConfig();
        
        
        // The reward is 2000 plus 500 per total vote, so the first vote pays 2500 and the fourth
        // pays 4000.
        double rw = 2000+(500*cv);
        
        econ.depositPlayerTaxExmpt(Name, rw);
        for(Player pl : Bukkit.getOnlinePlayers())
        {
        	pl.sendMessage(ChatColor.GREEN + Name + " Just Voted and got $"+rw);
        }
    }
    
}
