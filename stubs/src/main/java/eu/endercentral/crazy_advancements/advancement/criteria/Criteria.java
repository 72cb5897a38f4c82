// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements.advancement.criteria;

/** How many criteria a player must reach to complete the advancement. */
public class Criteria {
    private final int requiredNumber;

    public Criteria(int requiredNumber) {
        this.requiredNumber = requiredNumber;
    }

    public int getRequiredNumber() {
        return requiredNumber;
    }
}
