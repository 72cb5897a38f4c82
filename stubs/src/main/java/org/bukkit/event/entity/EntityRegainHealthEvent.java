// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Bukkit's event also has setAmount, and its RegainReason more values, such as EATING.
 */
public class EntityRegainHealthEvent extends Event implements Cancellable {
    public enum RegainReason {
        REGEN, SATIATED, MAGIC, MAGIC_REGEN
    }

    private final Entity entity;
    private final double amount;
    private final RegainReason reason;
    private boolean cancelled;

    public EntityRegainHealthEvent(Entity entity, double amount, RegainReason reason) {
        this.entity = entity;
        this.amount = amount;
        this.reason = reason;
    }

    public Entity getEntity() {
        return entity;
    }

    public double getAmount() {
        return amount;
    }

    public RegainReason getRegainReason() {
        return reason;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
