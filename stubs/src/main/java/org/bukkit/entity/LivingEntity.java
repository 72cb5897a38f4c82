// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new EnumMap<>(Attribute.class);
    private final Map<PotionEffectType, PotionEffect> effects = new HashMap<>();
    private double health;
    private boolean dead;
    private Player killer;

    public LivingEntity(EntityType type) {
        this(type, UUID.randomUUID());
    }

    protected LivingEntity(EntityType type, UUID uuid) {
        super(type, uuid);
        // Max health is 10 for a cow and 20 for every other kind, and attack damage is 3 for a
        // zombie and 2 otherwise. Armor is 2 only for a zombie. The game's own values differ by
        // kind.
        attributes.put(Attribute.GENERIC_MAX_HEALTH, new AttributeInstance(type == EntityType.COW ? 10 : 20));
        attributes.put(Attribute.GENERIC_ATTACK_DAMAGE, new AttributeInstance(type == EntityType.ZOMBIE ? 3 : 2));
        attributes.put(Attribute.GENERIC_ARMOR, new AttributeInstance(type == EntityType.ZOMBIE ? 2 : 0));
        attributes.put(Attribute.GENERIC_ARMOR_TOUGHNESS, new AttributeInstance(0));
        health = getMaxHealth();
    }

    public AttributeInstance getAttribute(Attribute attribute) {
        return attributes.get(attribute);
    }

    /** Read capped at the current max health. */
    public double getHealth() {
        return Math.min(health, getMaxHealth());
    }

    /** Throws outside 0..max health; at 0 the entity dies. */
    public void setHealth(double value) {
        if (value < 0 || value > getMaxHealth()) {
            throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth() + ", but was " + value);
        }
        health = value;
        if (health <= 0) {
            die();
        }
    }

    public double getMaxHealth() {
        return getAttribute(Attribute.GENERIC_MAX_HEALTH).getValue();
    }

    public void setMaxHealth(double value) {
        getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(value);
    }

    public void damage(double amount) {
        damage(amount, null);
    }

    /** Fires the damage event; unless cancelled its final damage comes off health. */
    public void damage(double amount, Entity source) {
        if (isInvulnerable() || isDead()) {
            return;
        }
        EntityDamageEvent event = source == null ? new EntityDamageEvent(this, amount) : new EntityDamageByEntityEvent(source, this, amount);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return;
        }
        // Once set, the killer is never cleared, while on the server the credit for a player's hit
        // runs out a few seconds after that hit.
        if (source instanceof Arrow && ((Arrow) source).getShooter() instanceof Player) {
            killer = (Player) ((Arrow) source).getShooter();
        } else if (source instanceof Player) {
            killer = (Player) source;
        }
        health = Math.max(0, getHealth() - event.getFinalDamage());
        if (health <= 0) {
            die();
        }
    }

    /** This entity hits the target with its attack damage. */
    public void attack(Entity target) {
        if (target instanceof LivingEntity) {
            ((LivingEntity) target).damage(getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue(), this);
        }
    }

    /**
     * Replaces any effect of the same type and returns true, while on the server a weaker effect
     * does not override a stronger one.
     */
    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public PotionEffect getPotionEffect(PotionEffectType type) {
        return effects.get(type);
    }

    /** The player who dealt the killing damage, or null. */
    public Player getKiller() {
        return killer;
    }

    @Override
    public boolean isDead() {
        return dead || super.isDead();
    }

    /** Respawn, for the host: the entity lives again at full health. */
    protected void revive() {
        dead = false;
        health = getMaxHealth();
    }

    private void die() {
        if (dead) {
            return;
        }
        dead = true;
        Bukkit.getPluginManager().callEvent(this instanceof Player ? new PlayerDeathEvent((Player) this) : new EntityDeathEvent(this));
        // A non-player is removed at once, with no drops or death animation, while on the server
        // the body stays briefly before it is removed.
        if (!(this instanceof Player)) {
            remove();
        }
    }
}
