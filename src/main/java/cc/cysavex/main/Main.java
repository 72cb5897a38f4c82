/*
 * Startup wires the plugin into the server in a fixed order. Event listeners come first, with the
 * vote and quest listeners added only when Votifier or Citizens is installed and enabled. Next
 * come the recipe and quest handler objects and the Vault hook when Vault is enabled, and last the
 * three repeating tasks on the server scheduler. getInstance is assigned first, so it already
 * points at this plugin while everything below is constructed. onCommand acts only on /quest sent
 * by a player.
 */
package cc.cysavex.main;

import cc.cysavex.achievements.AchievementHandler;
import cc.cysavex.main.Dungeons.Spawner;
import cc.cysavex.main.Runnable.RepeatingRunnable;
import cc.cysavex.main.bosses.PyrothFight;
import cc.cysavex.main.commands.QuestCommand;
import cc.cysavex.main.crafting.Infusion;
import cc.cysavex.main.hooks.VaultHook;
import cc.cysavex.main.listener.BlockPlace;
import cc.cysavex.main.listener.EntityDeathListener;
import cc.cysavex.main.listener.EntitySpawnListener;
import cc.cysavex.main.listener.FirstJoinListener;
import cc.cysavex.main.listener.FishingListener;
import cc.cysavex.main.listener.GearListener;
import cc.cysavex.main.listener.StatBarListener;
import cc.cysavex.main.listener.StatsListener;
import cc.cysavex.main.listener.XpListener;
import cc.cysavex.main.spells.damage.DamageImpulse;
import cc.cysavex.main.spells.damage.MassStun;
import cc.cysavex.main.spells.damage.RapidEscape;
import cc.cysavex.main.spells.tank.Taunt;
import cc.cysavex.main.task.RegenTask;
import cc.cysavex.main.task.SyncBarsTask;
import cc.cysavex.main.vote.VoteListener;
import cc.cysavex.quests.QuestHandler;
import cc.cysavex.quests.QuestListener;
import cc.cysavex.spells.Damage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin's main class: registers the listeners, the recipe, the quest handler, the Vault
 * economy and the repeating tasks, and hands /quest to QuestCommand.
 */
public class Main extends JavaPlugin {

    /**
     * Static handle to the enabled plugin; it stays null until onEnable runs.
     */
    public static Main getInstance;

    /** The AchievementManager that each pay cycle (Repeating) grants PayDay through. */
    public AchievementHandler achievementHandler = new AchievementHandler();

    @Override
    public void onEnable() {
        getInstance = this;

        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new Damage(), this);
        pm.registerEvents(new PyrothFight(), this);
        pm.registerEvents(new Spawner(), this);
        pm.registerEvents(new BlockPlace(), this);
        pm.registerEvents(new EntityDeathListener(), this);
        pm.registerEvents(new EntitySpawnListener(), this);
        pm.registerEvents(new FirstJoinListener(), this);
        pm.registerEvents(new FishingListener(), this);
        pm.registerEvents(new GearListener(), this);
        pm.registerEvents(new StatBarListener(), this);
        pm.registerEvents(new StatsListener(), this);
        pm.registerEvents(new XpListener(), this);
        pm.registerEvents(new DamageImpulse(), this);
        pm.registerEvents(new MassStun(), this);
        pm.registerEvents(new RapidEscape(), this);
        pm.registerEvents(new Taunt(), this);
        // getPlugin gives null when a plugin is not installed, and isEnabled turns that into
        // false, so without Votifier or Citizens the matching listener is simply skipped.
        if (isEnabled(pm.getPlugin("Votifier"))) {
            pm.registerEvents(new VoteListener(), this);
        }
        if (isEnabled(pm.getPlugin("Citizens"))) {
            pm.registerEvents(new QuestListener(), this);
        }

        // Infusion and QuestHandler are built only for what their constructors do; neither
        // instance is kept.
        new Infusion();
        new QuestHandler();
        if (isEnabled(pm.getPlugin("Vault"))) {
            new VaultHook();
        }

        // Periods are in ticks at 20 per second: RegenTask runs every second after a one-second
        // delay, and SyncBarsTask every half second after a half-second delay.
        new RegenTask().runTaskTimer(this, 20L, 20L);
        new SyncBarsTask().runTaskTimer(this, 10L, 10L);
        // 24000 ticks is one game day, the pay cycle.
        new RepeatingRunnable(this).runTaskTimer(this, 24000L, 24000L);
    }

    /**
     * Null-safe presence check shared by the three optional plugin lookups.
     */
    private boolean isEnabled(Plugin plugin) {
        return plugin != null && plugin.isEnabled();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Any other command, and /quest sent from the console, falls through to return true, so it
        // is accepted with no usage message.
        if (cmd.getName().equalsIgnoreCase("quest") && sender instanceof Player) {
            // No subcommand: returning false makes the server show the command's usage.
            if (args.length == 0) {
                return false;
            }
            // A new QuestCommand is made for each call and given the full argument array, first
            // word included.
            new QuestCommand().send((Player) sender, args);
        }
        return true;
    }
}
