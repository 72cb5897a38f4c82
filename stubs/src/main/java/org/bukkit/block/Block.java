// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;

/** AIR until set; a chest keeps its inventory while the block stays a CHEST. */
public class Block {
    private final Location location;
    private Material type = Material.AIR;
    private Inventory inventory;

    public Block(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location.clone();
    }

    public Material getType() {
        return type;
    }

    public void setType(Material material) {
        type = material;
        inventory = material == Material.CHEST ? (inventory == null ? new Inventory() : inventory) : null;
    }

    public BlockState getState() {
        return type == Material.CHEST ? new Chest(this, inventory) : new BlockState(this);
    }
}
