// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

public class Arrow extends Entity {
    private LivingEntity shooter;

    public Arrow() {
        super(EntityType.ARROW);
    }

    public LivingEntity getShooter() {
        return shooter;
    }

    public void setShooter(LivingEntity source) {
        shooter = source;
    }
}
