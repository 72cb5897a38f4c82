// Stand-in for the Bukkit API (the Minecraft server is not rebuilt): members this plugin calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** A container's items; an added stack joins a similar one already there. */
public class Inventory {
    private final List<ItemStack> contents = new ArrayList<>();

    /**
     * Unlike Bukkit, no stack-size limit applies and no leftovers are returned.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        for (ItemStack item : items) {
            ItemStack same = contents.stream().filter(item::isSimilar).findFirst().orElse(null);
            if (same != null) {
                same.setAmount(same.getAmount() + item.getAmount());
            } else {
                contents.add(new ItemStack(item));
            }
        }
        return new HashMap<>();
    }

    public ItemStack[] getContents() {
        return contents.toArray(new ItemStack[0]);
    }
}
