// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.potion;

/**
 * An enum here; Bukkit's PotionEffectType is a class.
 */
public enum PotionEffectType {
    DAMAGE_RESISTANCE, INCREASE_DAMAGE, REGENERATION, SLOW, SLOW_DIGGING, SPEED
}
