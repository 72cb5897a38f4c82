/*
 * Builds item stacks on demand, and each call returns a new, separate stack.
 */
package cc.cysavex.main.Items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemLibrary{

    /**
     * Returns one trapped chest with the XP Chest display name and three lore lines.
     */
    public static ItemStack getXPChest() {
        ItemStack IS = new ItemStack(Material.TRAPPED_CHEST, 1);
        ItemMeta ISM = IS.getItemMeta();
        ISM.setDisplayName("XP Chest");
        List<String> Lore = new ArrayList<>();
        Lore.add("Used to Store XP");
        Lore.add("The 'Marlow Chest'");
        Lore.add("EXP Chest");
        ISM.setLore(Lore);
        IS.setItemMeta(ISM);
        return IS;
    }
}
