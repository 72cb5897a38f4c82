// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit;

public enum Sound {
    ENTITY_FIREWORK_ROCKET_BLAST, ITEM_TOTEM_USE
}
