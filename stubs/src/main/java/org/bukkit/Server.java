// Stand-in for the Minecraft server and the Bukkit Server (not rebuilt): a plain host that loads
// plugins by their plugin.yml, delivers events, runs the scheduler by ticks, sends commands, and
// has a console (main) for a person to drive it.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarFlag;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import eu.endercentral.crazy_advancements.CrazyAdvancements;

public class Server {
    private record Cmd(JavaPlugin plugin, String usage) {
    }

    private final File folder;
    private final Logger logger = Logger.getLogger("Minecraft");
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ServicesManager servicesManager = new ServicesManager();
    private final List<World> worlds = new ArrayList<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<String, OfflinePlayer> known = new LinkedHashMap<>();
    private final Set<OfflinePlayer> banned = new HashSet<>();
    private final Set<OfflinePlayer> operators = new HashSet<>();
    private final Set<String> ipBans = new HashSet<>();
    private final List<Recipe> recipes = new ArrayList<>();
    private final List<BossBar> bossBars = new ArrayList<>();
    private final Map<String, Cmd> commands = new LinkedHashMap<>();
    private final int port = 25565;
    private PrintStream echo;

    /**
     * A server in this folder with the world "world" and the stand-in plugins Vault, Votifier,
     * Citizens and CrazyAdvancements enabled, less those named in leftOut. Installs itself in Bukkit.
     */
    public Server(File folder, String... leftOut) {
        this.folder = folder;
        Bukkit.setServer(this);
        worlds.add(new World("world"));
        for (String name : new String[] {"Vault", "Votifier", "Citizens", "CrazyAdvancements"}) {
            if (!Arrays.asList(leftOut).contains(name)) {
                JavaPlugin plugin = name.equals("CrazyAdvancements") ? new CrazyAdvancements() : new JavaPlugin() {
                };
                plugin.init(this, name, new File(folder, "plugins/" + name));
                pluginManager.register(plugin);
                pluginManager.enablePlugin(plugin);
            }
        }
    }

    /** Loads every jar in plugins/, then every plugin.yml on the class path (tests). */
    public void loadPlugins() throws IOException, ReflectiveOperationException {
        File[] jars = new File(folder, "plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        if (jars != null) {
            Arrays.sort(jars);
            for (File jar : jars) {
                URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
                load(loader.findResource("plugin.yml"), loader);
            }
        }
        for (URL url : Collections.list(getClass().getClassLoader().getResources("plugin.yml"))) {
            load(url, getClass().getClassLoader());
        }
    }

    @SuppressWarnings("unchecked")
    private void load(URL description, ClassLoader loader) throws IOException, ReflectiveOperationException {
        Map<String, Object> yml;
        try (InputStream in = description.openStream()) {
            yml = new Yaml().load(in);
        }
        String name = (String) yml.get("name");
        // A dependency must already be loaded when its dependant is read, so a plugin whose
        // dependency loads later is skipped; Bukkit instead orders plugins by their depend lists.
        for (String dependency : (List<String>) yml.getOrDefault("depend", List.of())) {
            if (pluginManager.getPlugin(dependency) == null) {
                logger.severe("Could not load " + name + ": unknown dependency " + dependency);
                return;
            }
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name));
        Map<String, Map<String, Object>> cmds = (Map<String, Map<String, Object>>) yml.getOrDefault("commands", Map.of());
        cmds.forEach((label, c) -> commands.put(label.toLowerCase(), new Cmd(plugin, c == null ? null : (String) c.get("usage"))));
        pluginManager.register(plugin);
        pluginManager.enablePlugin(plugin);
    }

    /** A player joins: the new Player stands in "world" and PlayerJoinEvent fires. */
    public Player join(String name) {
        Player player = new Player(name);
        online.put(name.toLowerCase(), player);
        known.put(name.toLowerCase(), player);
        worlds.get(0).addEntity(player, new Location(worlds.get(0), 0, 64, 0), null, false);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        pluginManager.callEvent(new PlayerQuitEvent(player));
        online.remove(player.getName().toLowerCase());
        player.getWorld().removeEntity(player);
    }

    /** Sends "label args..." to the plugin that names the command; false for an unknown command. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Cmd cmd = commands.get(words[0].toLowerCase());
        if (cmd == null) {
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (!cmd.plugin().onCommand(sender, new Command(words[0].toLowerCase()), words[0], args) && cmd.usage() != null) {
            sender.sendMessage(cmd.usage().replace("<command>", words[0]));
        }
        return true;
    }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            worlds.forEach(World::tick);
            scheduler.tick();
        }
    }

    /** The online players quit, as on a stopping server, then the plugins are disabled. */
    public void shutdown() {
        for (Player player : new ArrayList<>(online.values())) {
            quit(player);
        }
        pluginManager.disablePlugins();
    }

    /** Prints a line to the console, when this server has one. */
    public void echo(String line) {
        if (echo != null) {
            echo.println(line);
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public Logger getLogger() {
        return logger;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /**
     * Only an exact name, ignoring case, matches here; Bukkit's getPlayer also matches an online
     * player whose name starts with the given text.
     */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    public World getWorld(String name) {
        for (World world : worlds) {
            if (world.getName().equalsIgnoreCase(name)) {
                return world;
            }
        }
        return null;
    }

    public List<World> getWorlds() {
        return new ArrayList<>(worlds);
    }

    /**
     * Every online player gets the message here; Bukkit sends it only to players holding the
     * bukkit.broadcast.user permission.
     */
    public int broadcastMessage(String message) {
        logger.info(ChatColor.stripColor(message));
        for (Player player : online.values()) {
            player.sendMessage(message);
        }
        return online.size();
    }

    public Set<OfflinePlayer> getBannedPlayers() {
        return new HashSet<>(banned);
    }

    public Set<OfflinePlayer> getOperators() {
        return new HashSet<>(operators);
    }

    public Set<String> getIPBans() {
        return new HashSet<>(ipBans);
    }

    /**
     * Only players who joined since this Server object was made are listed; Bukkit also lists
     * players recorded in the world's saved player data.
     */
    public OfflinePlayer[] getOfflinePlayers() {
        return known.values().toArray(new OfflinePlayer[0]);
    }

    public int getPort() {
        return port;
    }

    public int getIdleTimeout() {
        return 0;
    }

    /**
     * This stub gives a fixed name, where Bukkit gives the name of the running server software.
     */
    public String getName() {
        return "StandIn";
    }

    public BossBar createBossBar(String title, BarColor color, BarStyle style, BarFlag... flags) {
        BossBar bar = new BossBar(title, color, style);
        bossBars.add(bar);
        return bar;
    }

    /** Every boss bar made on this server, for a test to read. */
    public List<BossBar> getBossBars() {
        return new ArrayList<>(bossBars);
    }

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public Iterator<Recipe> recipeIterator() {
        return new ArrayList<>(recipes).iterator();
    }

    /**
     * The console: loads plugins/*.jar in the folder where it starts, then reads lines: join NAME,
     * quit NAME, NAME /command args, tick N, vote NAME (a vote that Votifier receives), stop.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Server server = new Server(new File("").getAbsoluteFile());
        server.echo = System.out;
        server.loadPlugins();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1].trim() : "";
            try {
                if (words[0].equals("stop")) {
                    break;
                } else if (words[0].equals("join")) {
                    server.join(rest);
                } else if (words[0].equals("quit") && server.getPlayer(rest) != null) {
                    server.quit(server.getPlayer(rest));
                } else if (words[0].equals("tick")) {
                    server.tick(Integer.parseInt(rest));
                } else if (words[0].equals("vote") && server.pluginManager.getPlugin("Votifier") != null) {
                    server.pluginManager.callEvent(new VotifierEvent(new Vote(rest)));
                } else if (server.getPlayer(words[0]) != null && rest.startsWith("/")) {
                    server.dispatchCommand(server.getPlayer(words[0]), rest.substring(1));
                } else if (!words[0].isEmpty()) {
                    System.out.println("Unknown line: " + line);
                }
            } catch (RuntimeException e) {
                server.logger.log(Level.SEVERE, "Line failed: " + line, e);
            }
        }
        server.shutdown();
    }
}
