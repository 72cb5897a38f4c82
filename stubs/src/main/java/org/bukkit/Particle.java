// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit;

public enum Particle {
    CAMPFIRE_COSY_SMOKE, DRAGON_BREATH
}
