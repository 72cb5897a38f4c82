/*
 * Builds netherite swords through InfusedArmor.infused, so each sword gets the same name and
 * two-line lore layout as the armour.
 */
package cc.cysavex.main.Items;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

/**
 * Netherite swords carrying an infusion, built the same way as InfusedArmor.
 */
public class InfusedWeapons {

    public static ItemStack RegenNSword() {
        return InfusedArmor.infused(Material.NETHERITE_SWORD, "Regen Infused Sword", "Infused with Pure Regen", "Regen Infusion 1");
    }

    public static ItemStack StrNSword() {
        return InfusedArmor.infused(Material.NETHERITE_SWORD, "Strength Infused Sword", "Infused with Pure Strength", "Str Infusion 1");
    }

    /**
     * Might exists only as a sword; no piece in InfusedArmor carries the Might marker.
     */
    public static ItemStack MightNSword() {
        return InfusedArmor.infused(Material.NETHERITE_SWORD, "Might Infused Sword", "Infused with Pure Might", "Might Infusion 1");
    }
}
