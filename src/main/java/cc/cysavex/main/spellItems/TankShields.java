package cc.cysavex.main.spellItems;

import cc.cysavex.main.Items.InfusedArmor;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Builds the tank chestplates that the infusion recipes make.
 */
public class TankShields {

	/**
	 * The strength infusion lines are the marker that GearManager.updateLore keeps.
	 */
	public static ItemStack getStr(){
		// Same lore pair as StrNChest; only the display name differs.
		return InfusedArmor.infused(Material.NETHERITE_CHESTPLATE, "Tank Chestplate of Strength", "Infused with Pure Strength", "Str Infusion 1");
	}
}
