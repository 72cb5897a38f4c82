// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements.advancement;

import eu.endercentral.crazy_advancements.NameKey;
import eu.endercentral.crazy_advancements.advancement.criteria.Criteria;

public class Advancement {
    private final Advancement parent;
    private final NameKey name;
    private final AdvancementDisplay display;
    private Criteria criteria = new Criteria(1);

    public Advancement(NameKey name, AdvancementDisplay display, AdvancementFlag... flags) {
        this(null, name, display, flags);
    }

    /**
     * Flags are dropped in this stub; CrazyAdvancements keeps them to show a toast or chat
     * message.
     */
    public Advancement(Advancement parent, NameKey name, AdvancementDisplay display, AdvancementFlag... flags) {
        this.parent = parent;
        this.name = name;
        this.display = display;
    }

    public NameKey getName() {
        return name;
    }

    public Criteria getCriteria() {
        return criteria;
    }

    public void setCriteria(Criteria value) {
        criteria = value;
    }
}
