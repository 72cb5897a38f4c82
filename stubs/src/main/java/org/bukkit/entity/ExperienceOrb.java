// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.entity;

public class ExperienceOrb extends Entity {
    private int experience;

    public ExperienceOrb() {
        super(EntityType.EXPERIENCE_ORB);
    }

    public int getExperience() {
        return experience;
    }

    public void setExperience(int value) {
        experience = value;
    }
}
