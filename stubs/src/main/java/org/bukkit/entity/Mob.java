// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

/** A living entity with a mind of its own: it goes after its target. Every spawned creature is one. */
public class Mob extends LivingEntity {
    private LivingEntity target;

    public Mob(EntityType type) {
        super(type);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }
}
