// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.boss;

/** The plugin asks for no flag, so none is named here. */
public enum BarFlag {
}
