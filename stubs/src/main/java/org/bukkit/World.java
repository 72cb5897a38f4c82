// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.Mob;
import org.bukkit.event.entity.EntitySpawnEvent;
import org.bukkit.inventory.ItemStack;

public class World {
    private final String name;
    private long fullTime;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, Block> blocks = new HashMap<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the hash of the world's name, unlike Bukkit, where getSeed gives the seed the world
     * was generated from.
     */
    public long getSeed() {
        return name.hashCode();
    }

    public long getFullTime() {
        return fullTime;
    }

    /** The host advances the world's clock by one tick. */
    public void tick() {
        fullTime++;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + "," + y + "," + z, k -> new Block(new Location(this, x, y, z)));
    }

    public Entity spawnEntity(Location location, EntityType type) {
        return addEntity(type.isAlive() ? new Mob(type) : new Entity(type), location, null, true);
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz) {
        return spawn(location, clazz, null);
    }

    public <T extends Entity> T spawn(Location location, Class<T> clazz, Consumer<? super T> function) {
        try {
            return addEntity(clazz.getDeclaredConstructor().newInstance(), location, function, true);
        } catch (InstantiationException | IllegalAccessException | NoSuchMethodException | InvocationTargetException e) {
            throw new IllegalArgumentException("Cannot spawn " + clazz, e);
        }
    }

    public Item dropItem(Location location, ItemStack item) {
        return addEntity(new Item(item), location, null, true);
    }

    /**
     * The body is empty, so nothing appears and nothing is recorded, unlike Bukkit, which shows
     * the particles to nearby players.
     */
    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
    }

    /**
     * Puts an entity into this world; a spawn fires EntitySpawnEvent first and a cancelled one
     * leaves the entity out. Players enter without the event, as on the server.
     */
    public <T extends Entity> T addEntity(T entity, Location location, Consumer<? super T> function, boolean spawn) {
        entity.place(new Location(this, location.getX(), location.getY(), location.getZ(), location.getYaw(), 0f));
        if (function != null) {
            function.accept(entity);
        }
        if (spawn) {
            EntitySpawnEvent event = new EntitySpawnEvent(entity);
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return entity;
            }
        }
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }
}
