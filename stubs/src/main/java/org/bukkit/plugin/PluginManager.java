// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugins by name, and the @EventHandler methods of registered listeners. An event reaches every
 * handler whose parameter is its class or a superclass, LOWEST priority first; a handler that
 * ignores cancelled events is skipped once one is cancelled.
 */
public class PluginManager {
    private record Handler(Listener listener, Method method, EventPriority priority, boolean ignoreCancelled, Plugin plugin) {
    }

    private final Map<String, Plugin> plugins = new LinkedHashMap<>();
    private final List<Handler> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public void register(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public void enablePlugin(Plugin plugin) {
        Bukkit.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getName());
        ((JavaPlugin) plugin).setEnabled(true);
        Bukkit.getLogger().info(plugin.getName() + " enabled");
    }

    /** Disables every plugin, the last loaded first, and drops their handlers. */
    public void disablePlugins() {
        List<Plugin> all = new ArrayList<>(plugins.values());
        Collections.reverse(all);
        // Only enabled state and handlers change here; Bukkit's disablePlugin also cancels the
        // plugin's scheduled tasks and unregisters its services.
        for (Plugin plugin : all) {
            ((JavaPlugin) plugin).setEnabled(false);
            handlers.removeIf(h -> h.plugin() == plugin);
        }
    }

    /**
     * Unlike Bukkit, this accepts a plugin that is not enabled, where Bukkit throws an
     * IllegalPluginAccessException, and it does not require the event class to have a static
     * getHandlerList.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(listener.getClass().getMethods()));
        methods.addAll(Arrays.asList(listener.getClass().getDeclaredMethods()));
        for (Method method : methods) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null) {
                continue;
            }
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                Bukkit.getLogger().severe(plugin.getName() + " attempted to register an invalid EventHandler method signature \"" + method + "\"");
                continue;
            }
            method.setAccessible(true);
            handlers.add(new Handler(listener, method, annotation.priority(), annotation.ignoreCancelled(), plugin));
        }
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            if (handler.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled()) {
                continue;
            }
            if (handler.method().getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method().invoke(handler.listener(), event);
                } catch (InvocationTargetException e) {
                    Bukkit.getLogger().log(Level.SEVERE, "Could not pass event " + event.getClass().getSimpleName() + " to " + handler.plugin().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
