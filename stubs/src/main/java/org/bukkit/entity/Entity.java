// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.metadata.FixedMetadataValue;

public class Entity {
    private final EntityType type;
    private final UUID uuid;
    private Location location;
    private String customName;
    private boolean customNameVisible;
    private int fireTicks;
    private int freezeTicks;
    private boolean invulnerable;
    private boolean removed;
    private final Map<String, FixedMetadataValue> metadata = new HashMap<>();

    public Entity(EntityType type) {
        this(type, UUID.randomUUID());
    }

    protected Entity(EntityType type, UUID uuid) {
        this.type = type;
        this.uuid = uuid;
    }

    /** The host sets where the entity stands as it enters a world. */
    public void place(Location location) {
        this.location = location;
    }

    public EntityType getType() {
        return type;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location.clone();
    }

    public boolean teleport(Location to) {
        location = to.clone();
        return true;
    }

    /** The custom name, or the kind's name ("Zombie"). */
    public String getName() {
        if (customName != null) {
            return customName;
        }
        StringBuilder name = new StringBuilder();
        for (String word : type.name().split("_")) {
            name.append(name.length() > 0 ? " " : "").append(word.charAt(0)).append(word.substring(1).toLowerCase(Locale.ROOT));
        }
        return name.toString();
    }

    public String getCustomName() {
        return customName;
    }

    public void setCustomName(String name) {
        customName = name;
    }

    public boolean isCustomNameVisible() {
        return customNameVisible;
    }

    public void setCustomNameVisible(boolean visible) {
        customNameVisible = visible;
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
    }

    public int getFreezeTicks() {
        return freezeTicks;
    }

    public void setFreezeTicks(int ticks) {
        freezeTicks = ticks;
    }

    public boolean isInvulnerable() {
        return invulnerable;
    }

    public void setInvulnerable(boolean flag) {
        invulnerable = flag;
    }

    /**
     * Keeps one value per key, so a later value from another plugin replaces the first, while
     * Bukkit keeps one value per key for each owning plugin.
     */
    public void setMetadata(String key, FixedMetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public boolean isDead() {
        return removed;
    }

    /**
     * True until remove is called, while on Bukkit an entity is also invalid once its chunk
     * unloads.
     */
    public boolean isValid() {
        return !removed && !isDead();
    }

    public void remove() {
        removed = true;
        if (location != null) {
            location.getWorld().removeEntity(this);
        }
    }
}
