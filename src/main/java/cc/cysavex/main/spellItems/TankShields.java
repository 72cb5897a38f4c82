package cc.cysavex.main.spellItems;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds the tank chestplates that the infusion recipes make.
 */
public class TankShields {

	public static ItemStack getStr(){
		ItemStack chest = new ItemStack(Material.NETHERITE_CHESTPLATE, 1);
		ItemMeta cm = chest.getItemMeta();
		List<String> lore = new ArrayList<>();
		cm.setDisplayName("Tank Chestplate of Strength");
		// The two infusion lines are the marker that GearManager.updateLore keeps.
		lore.add("Infused with Pure Strength");
		lore.add("Str Infusion 1");
		cm.setLore(lore);
		chest.setItemMeta(cm);
		return chest;
	}
}
