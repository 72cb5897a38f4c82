// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.plugin;

public enum ServicePriority {
    Normal
}
