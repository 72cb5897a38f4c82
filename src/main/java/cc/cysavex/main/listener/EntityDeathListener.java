/*
 * Listens for entity deaths. When a player made the kill while holding an iron, diamond or
 * netherite sword in the main hand, it adds a Swordsmanship point through the skills object. That
 * object is created on the first death event and reused after that.
 */
package cc.cysavex.main.listener;

import cc.cysavex.main.skills.skills;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeathListener implements Listener {

    public skills SkillTree = null;

    @EventHandler
    public void onDeath(EntityDeathEvent event)
    {

        if(SkillTree == null)
        {
            SkillTree = new skills();
        }

        // Deaths with no player killer end here. getKiller already returns a Player, so the
        // instanceof check below passes whenever this check does.
        if (event.getEntity().getKiller() == null)
        {
            return;
        }

        if (event.getEntity().getKiller() instanceof Player)
        {

            Player p = event.getEntity().getKiller();
            if (p.getInventory().getItemInMainHand().getType().equals(Material.IRON_SWORD))
            {
                SkillTree.addSkillPoint(p, "Swordsmanship");
            }
            else
            if (p.getInventory().getItemInMainHand().getType().equals(Material.DIAMOND_SWORD))
            {
                SkillTree.addSkillPoint(p, "Swordsmanship");
            } else if (p.getInventory().getItemInMainHand().getType().equals(Material.NETHERITE_SWORD))
            {
                SkillTree.addSkillPoint(p, "Swordsmanship");
            }
        }
    }

}
