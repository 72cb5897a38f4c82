// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

public enum EntityType {
    ALLAY, AXOLOTL, BEE, CAMEL, CAT, CHICKEN, COD, COW, DOLPHIN, DONKEY, FROG, HORSE, LLAMA, PHANTOM, PIG, PLAYER,
    SHEEP, SKELETON, SNIFFER, TURTLE, VILLAGER, WOLF, ZOMBIE,
    ARROW(false), DROPPED_ITEM(false), EXPERIENCE_ORB(false), PRIMED_TNT(false);

    private final boolean alive;

    EntityType() {
        this(true);
    }

    EntityType(boolean alive) {
        this.alive = alive;
    }

    public boolean isAlive() {
        return alive;
    }
}
