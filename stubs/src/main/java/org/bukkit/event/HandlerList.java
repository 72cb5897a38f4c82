// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.event;

/** The stand-in's PluginManager keeps the handlers itself; this type is what events hand out. */
public class HandlerList {
}
