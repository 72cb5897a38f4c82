// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.event;

public abstract class Event {
    /**
     * A new list per instance here; Bukkit shares one static list per event class.
     */
    private final HandlerList handlers = new HandlerList();

    public HandlerList getHandlers() {
        return handlers;
    }
}
