// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements;

import net.md_5.bungee.api.chat.BaseComponent;

public class JSONMessage {
    private final BaseComponent json;

    public JSONMessage(BaseComponent json) {
        this.json = json;
    }
}
