// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.attribute;

import java.util.UUID;

public class AttributeModifier {
    /**
     * Only ADD_NUMBER exists in this stub, while Bukkit also offers ADD_SCALAR and
     * MULTIPLY_SCALAR_1.
     */
    public enum Operation {
        ADD_NUMBER
    }

    private final UUID uuid;
    private final String name;
    private final double amount;
    private final Operation operation;

    public AttributeModifier(UUID uuid, String name, double amount, Operation operation) {
        this.uuid = uuid;
        this.name = name;
        this.amount = amount;
        this.operation = operation;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public double getAmount() {
        return amount;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AttributeModifier && ((AttributeModifier) o).uuid.equals(uuid) && ((AttributeModifier) o).name.equals(name)
                && ((AttributeModifier) o).amount == amount && ((AttributeModifier) o).operation == operation;
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
