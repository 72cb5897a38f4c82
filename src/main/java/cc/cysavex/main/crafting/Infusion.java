/*
 * Registers one shaped crafting recipe with the server as soon as an instance is built. The recipe
 * yields the item from TankShields.getStr.
 */
package cc.cysavex.main.crafting;

import cc.cysavex.main.spellItems.TankShields;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;

public class Infusion {

    public Infusion()
    {
        tankNetherChest();
    }

    public void tankNetherChest()
    {
        // Needs a plugin named STSEcon to be loaded; if getPlugin returns null, the addRecipe call
        // below throws.
        Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
        ItemStack result = new ItemStack(TankShields.getStr());
        ShapedRecipe sr = new ShapedRecipe(result);
        // B, the netherite chestplate, is in the centre and A, the enchanted golden apple, is
        // directly above it; all other cells are diamonds.
        sr.shape(
                "CAC",
                "CBC",
                "CCC");
        sr.setIngredient('C', Material.DIAMOND);
        sr.setIngredient('A', Material.ENCHANTED_GOLDEN_APPLE);
        sr.setIngredient('B', Material.NETHERITE_CHESTPLATE);
        plugin.getServer().addRecipe(sr);

    }
    }
