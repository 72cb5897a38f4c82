// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.scheduler;

/**
 * Bukkit's BukkitTask also has getTaskId, getOwner and isSync.
 */
public interface BukkitTask {
    boolean isCancelled();

    void cancel();
}
