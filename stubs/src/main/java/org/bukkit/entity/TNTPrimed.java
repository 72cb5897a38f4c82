// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

public class TNTPrimed extends Entity {
    private int fuseTicks = 80;
    private float yield = 4f;
    private Entity source;

    public TNTPrimed() {
        super(EntityType.PRIMED_TNT);
    }

    public int getFuseTicks() {
        return fuseTicks;
    }

    public void setFuseTicks(int ticks) {
        fuseTicks = ticks;
    }

    public void setYield(float value) {
        yield = value;
    }

    public void setSource(Entity value) {
        source = value;
    }
}
