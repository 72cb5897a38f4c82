// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements.advancement;

import org.bukkit.inventory.ItemStack;

import eu.endercentral.crazy_advancements.JSONMessage;

/** How an advancement looks and where it sits in the tree. */
public class AdvancementDisplay {
    public enum AdvancementFrame {
        TASK
    }

    private final ItemStack icon;
    private final JSONMessage title;
    private final JSONMessage description;
    private String backgroundTexture;
    private Advancement positionOrigin;
    private float x;
    private float y;

    /**
     * Frame and visibility are ignored in this stub, unlike in the library.
     */
    public AdvancementDisplay(ItemStack icon, JSONMessage title, JSONMessage description, AdvancementFrame frame, AdvancementVisibility visibility) {
        this.icon = icon;
        this.title = title;
        this.description = description;
    }

    public void setBackgroundTexture(String texture) {
        backgroundTexture = texture;
    }

    public void setPositionOrigin(Advancement origin) {
        positionOrigin = origin;
    }

    public void setX(float value) {
        x = value;
    }

    public void setY(float value) {
        y = value;
    }
}
