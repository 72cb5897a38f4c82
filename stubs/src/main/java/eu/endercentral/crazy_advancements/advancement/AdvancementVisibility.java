// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements.advancement;

public enum AdvancementVisibility {
    ALWAYS
}
