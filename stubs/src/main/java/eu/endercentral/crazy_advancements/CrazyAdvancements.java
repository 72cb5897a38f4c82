// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

import eu.endercentral.crazy_advancements.manager.AdvancementManager;

/** The plugin: it keeps the accessible managers by name for as long as the server runs. */
public class CrazyAdvancements extends JavaPlugin {
    private final Map<NameKey, AdvancementManager> managers = new HashMap<>();

    public static Map<NameKey, AdvancementManager> managers() {
        return ((CrazyAdvancements) Bukkit.getPluginManager().getPlugin("CrazyAdvancements")).managers;
    }
}
