package cc.cysavex.main.listener;

import cc.cysavex.main.Items.ItemLibrary;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;

public class BlockPlace implements Listener {


    @EventHandler
    public void onPlace(BlockPlaceEvent e)
    {
        if (e.getBlock().getType().equals(Material.CHEST))
        {
            // Compares the item and not the amount, so any stack of XP chests in the off hand
            // matches.
            if (e.getPlayer().getInventory().getItemInOffHand().isSimilar(ItemLibrary.getXPChest()))
            {
                FileConfiguration config = Bukkit.getPluginManager().getPlugin("STSEcon").getConfig();

                // Takes one XP chest out of the off hand, since placing the chest uses up the
                // main-hand item and not this one.
                e.getPlayer().getInventory().getItemInOffHand().setAmount(e.getPlayer().getInventory().getItemInOffHand().getAmount() - 1);

                // The ID uses the chest block's position, for example "Steve-10-64-20", so each chest
                // placed gets its own ID.
                String ID = e.getPlayer().getName() + "-" + e.getBlock().getLocation().getBlockX() + "-" +  e.getBlock().getLocation().getBlockY() +
                        "-" +  e.getBlock().getLocation().getBlockZ();

                List<String> XPC = config.getStringList("ServerData.XPChests");
                XPC.add(ID);
                config.set("ServerData.XPChests", XPC);

                // Stores the block's own world and coordinates under the ID, because the ID holds no
                // world.
                config.set("ServerData.Locations.XPChests." + ID + ".World" , e.getBlock().getLocation().getWorld().getName());
                config.set("ServerData.Locations.XPChests." + ID + ".X" , e.getBlock().getLocation().getBlockX());
                config.set("ServerData.Locations.XPChests." + ID + ".Y" , e.getBlock().getLocation().getBlockY());
                config.set("ServerData.Locations.XPChests." + ID + ".Z" , e.getBlock().getLocation().getBlockZ());

                // Writes the file to disk on every placement, so the new entries survive a
                // restart.
                Bukkit.getPluginManager().getPlugin("STSEcon").saveConfig();


            }

        }

    }
}
