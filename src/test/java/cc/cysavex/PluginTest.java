/*
 * Base class for the plugin tests. Before each test a server is created in a temporary folder, the
 * Bukkit log is captured and plugins are loaded. After each test the server is shut down and the
 * log handler detached. Subclasses can call start again to restart on the same folder, which keeps
 * whatever saveConfig wrote to disk. The helpers read the config in memory or on disk and place
 * locations and entities in the world named world.
 */
package cc.cysavex;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts STSEcon on the stand-in server as the console does: plugin.yml, register, enable. */
public abstract class PluginTest {
    @TempDir
    protected Path folder;
    protected Server server;
    protected Plugin plugin;
    protected World world;
    /**
     * Message text of every record sent through the Bukkit logger during a test, in order;
     * AchievementTest counts entries here.
     */
    protected final List<String> log = new ArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            log.add(record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void startServer() throws Exception {
        start();
    }

    @AfterEach
    void stopServer() {
        server.shutdown();
        Bukkit.getLogger().removeHandler(logHandler);
    }

    /** A new server in the same folder, with the stand-in plugins less those left out. */
    protected void start(String... leftOut) throws Exception {
        server = new Server(folder.toFile(), leftOut);
        // Removing before adding keeps exactly one handler when start runs again within one test,
        // so each message is recorded once.
        Bukkit.getLogger().removeHandler(logHandler);
        Bukkit.getLogger().addHandler(logHandler);
        server.loadPlugins();
        plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
        world = server.getWorld("world");
    }

    protected FileConfiguration config() {
        return plugin.getConfig();
    }

    /** The config as saveConfig left it on disk. */
    protected FileConfiguration saved() {
        return YamlConfiguration.loadConfiguration(new File(folder.toFile(), "plugins/STSEcon/config.yml"));
    }

    protected Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    protected LivingEntity spawn(EntityType type, double x, double y, double z) {
        return (LivingEntity) world.spawnEntity(at(x, y, z), type);
    }
}
