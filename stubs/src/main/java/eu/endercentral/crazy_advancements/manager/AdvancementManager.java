// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements.manager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

import eu.endercentral.crazy_advancements.CrazyAdvancements;
import eu.endercentral.crazy_advancements.NameKey;
import eu.endercentral.crazy_advancements.advancement.Advancement;

/**
 * A named tree of advancements with its players and their criteria progress. A new manager is
 * accessible by its name; progress is saved to and loaded from a file a player under the
 * CrazyAdvancements plugin's folder.
 */
public class AdvancementManager {
    private final NameKey name;
    private final List<Player> players = new ArrayList<>();
    private final Map<NameKey, Advancement> advancements = new LinkedHashMap<>();
    private final Map<UUID, Map<NameKey, Integer>> progress = new HashMap<>();

    public AdvancementManager(NameKey name, Player... players) {
        this.name = name;
        CrazyAdvancements.managers().put(name, this);
        for (Player player : players) {
            addPlayer(player);
        }
    }

    public static AdvancementManager getAccessibleManager(NameKey name) {
        return CrazyAdvancements.managers().get(name);
    }

    public List<Player> getPlayers() {
        return new ArrayList<>(players);
    }

    /**
     * Nothing is sent to the player in this stub; the library also shows the advancement tree to
     * an added player.
     */
    public void addPlayer(Player player) {
        if (!players.contains(player)) {
            players.add(player);
        }
    }

    /** The player leaves the manager, and with it the progress held in memory. */
    public void removePlayer(Player player) {
        players.remove(player);
        progress.remove(player.getUniqueId());
    }

    /** Adding a key that is already there replaces its advancement. */
    public void addAdvancement(Advancement... added) {
        for (Advancement advancement : added) {
            advancements.put(advancement.getName(), advancement);
        }
    }

    public void removeAdvancement(Advancement... removed) {
        for (Advancement advancement : removed) {
            advancements.remove(advancement.getName());
        }
    }

    public Advancement getAdvancement(NameKey key) {
        return advancements.get(key);
    }

    public List<Advancement> getAdvancements() {
        return new ArrayList<>(advancements.values());
    }

    public void setCriteriaProgress(Player player, Advancement advancement, int criteria) {
        progress.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>()).put(advancement.getName(), criteria);
    }

    public int getCriteriaProgress(Player player, Advancement advancement) {
        return progress.getOrDefault(player.getUniqueId(), Map.of()).getOrDefault(advancement.getName(), 0);
    }

    /** Completes the advancement: its whole criteria are reached. */
    public void grantAdvancement(Player player, Advancement advancement) {
        // Only the progress map changes in this stub; the library also sends the completed
        // advancement to the player's client.
        setCriteriaProgress(player, advancement, advancement.getCriteria().getRequiredNumber());
    }

    /** Writes the player's progress in these advancements, or in all of them when none are named. */
    public void saveProgress(Player player, Advancement... saved) {
        File file = progressFile(player);
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        Map<NameKey, Integer> own = progress.getOrDefault(player.getUniqueId(), Map.of());
        List<NameKey> keys = saved.length == 0 ? new ArrayList<>(own.keySet()) : Arrays.stream(saved).map(Advancement::getName).toList();
        for (NameKey key : keys) {
            yml.set(key.toString(), own.get(key));
        }
        try {
            yml.save(file);
        } catch (IOException e) {
            Bukkit.getLogger().log(Level.SEVERE, "Could not save advancement progress to " + file, e);
        }
    }

    /** Reads the player's saved progress in these advancements, or in all that this manager holds. */
    public void loadProgress(Player player, Advancement... loaded) {
        YamlConfiguration yml = YamlConfiguration.loadConfiguration(progressFile(player));
        Map<NameKey, Integer> own = progress.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>());
        for (Advancement advancement : loaded.length == 0 ? getAdvancements() : Arrays.asList(loaded)) {
            if (yml.get(advancement.getName().toString()) != null) {
                own.put(advancement.getName(), yml.getInt(advancement.getName().toString()));
            }
        }
    }

    private File progressFile(Player player) {
        File folder = Bukkit.getPluginManager().getPlugin("CrazyAdvancements").getDataFolder();
        return new File(folder, "progress/" + name.getNamespace() + "_" + name.getKey() + "/" + player.getUniqueId() + ".yml");
    }
}
