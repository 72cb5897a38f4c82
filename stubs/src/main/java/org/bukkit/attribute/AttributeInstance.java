// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.attribute;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Its value is the base plus the ADD_NUMBER modifiers. */
public class AttributeInstance {
    private double base;
    private final List<AttributeModifier> modifiers = new ArrayList<>();

    public AttributeInstance(double base) {
        this.base = base;
    }

    public double getBaseValue() {
        return base;
    }

    public void setBaseValue(double value) {
        base = value;
    }

    public double getValue() {
        double value = base;
        for (AttributeModifier modifier : modifiers) {
            value += modifier.getAmount();
        }
        return value;
    }

    public Collection<AttributeModifier> getModifiers() {
        return new ArrayList<>(modifiers);
    }

    public void addModifier(AttributeModifier modifier) {
        for (AttributeModifier m : modifiers) {
            if (m.getUniqueId().equals(modifier.getUniqueId())) {
                throw new IllegalArgumentException("Modifier is already applied on this attribute!");
            }
        }
        modifiers.add(modifier);
    }
}
