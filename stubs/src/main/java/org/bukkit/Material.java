// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit;

public enum Material {
    AIR, BEDROCK, BONE, CHEST, DIAMOND, DIAMOND_SWORD, ENCHANTED_BOOK, ENCHANTED_GOLDEN_APPLE, EXPERIENCE_BOTTLE,
    FIRE, GOLD_INGOT, IRON_BOOTS, IRON_SWORD, LEATHER_BOOTS, NETHERITE_AXE, NETHERITE_BOOTS, NETHERITE_CHESTPLATE,
    NETHERITE_HELMET, NETHERITE_INGOT, NETHERITE_LEGGINGS, NETHERITE_SWORD, PAPER, SHIELD, STONE_SWORD, TNT,
    TRAPPED_CHEST, WOODEN_SWORD;

    /** The material of that enum name, or null for an unknown name. */
    public static Material getMaterial(String name) {
        for (Material m : values()) {
            if (m.name().equals(name)) {
                return m;
            }
        }
        return null;
    }
}
