/*
 * Builds netherite armour pieces, each with a display name and a two-line lore: an infusion line
 * followed by a marker line. Every factory method here passes its material and three strings to
 * infused. infused makes a new one-item stack, writes the name and lore into its meta and sets the
 * meta back. InfusedWeapons and TankShields call infused the same way.
 */
package cc.cysavex.main.Items;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Netherite armour carrying an infusion; the lore pair is what GearManager.updateLore recognises.
 */
public class InfusedArmor {

    /**
     * The four regen pieces share the same infusion line and the 'Regen Infusion 1' marker, and
     * differ only in material and name.
     */
    public static ItemStack RegenNBoots() {
        return infused(Material.NETHERITE_BOOTS, "Regen Infused Boots", "Infused with Pure Regen", "Regen Infusion 1");
    }

    public static ItemStack RegenNPants() {
        return infused(Material.NETHERITE_LEGGINGS, "Regen Infused Leggings", "Infused with Pure Regen", "Regen Infusion 1");
    }

    public static ItemStack RegenNHelm() {
        return infused(Material.NETHERITE_HELMET, "Regen Infused Helmet", "Infused with Pure Regen", "Regen Infusion 1");
    }

    public static ItemStack RegenNChest() {
        return infused(Material.NETHERITE_CHESTPLATE, "Regen Infused Chestplate", "Infused with Pure Regen", "Regen Infusion 1");
    }

    /**
     * The strength pieces carry the 'Str Infusion 1' marker, the same one TankShields.getStr uses
     * and GearTest expects to survive the stat lore rewrite.
     */
    public static ItemStack StrNBoots() {
        return infused(Material.NETHERITE_BOOTS, "Strength Infused Boots", "Infused with Pure Strength", "Str Infusion 1");
    }

    public static ItemStack StrNChest() {
        return infused(Material.NETHERITE_CHESTPLATE, "Strength Infused Chestplate", "Infused with Pure Strength", "Str Infusion 1");
    }

    public static ItemStack StrNPants() {
        return infused(Material.NETHERITE_LEGGINGS, "Strength Infused Leggings", "Infused with Pure Strength", "Str Infusion 1");
    }

    public static ItemStack StrNHelm() {
        return infused(Material.NETHERITE_HELMET, "Strength Infused Helmet", "Infused with Pure Strength", "Str Infusion 1");
    }

    /**
     * Builds a fresh single infused piece each call, like ItemLibrary.getXPChest.
     */
    public static ItemStack infused(Material material, String name, String infusion, String marker) {
        ItemStack IS = new ItemStack(material, 1);
        // getItemMeta gives a meta that only reaches the stack through the setItemMeta call below;
        // without that call the stack keeps no name or lore.
        ItemMeta ISM = IS.getItemMeta();
        ISM.setDisplayName(name);
        // Order matters: the infusion line is index 0 and the marker index 1, where GearTest still
        // finds 'Str Infusion 1' after stats are added.
        List<String> Lore = new ArrayList<>();
        Lore.add(infusion);
        Lore.add(marker);
        ISM.setLore(Lore);
        IS.setItemMeta(ISM);
        return IS;
    }
}
