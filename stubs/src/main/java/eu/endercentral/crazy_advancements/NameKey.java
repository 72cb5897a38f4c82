// Stand-in for CrazyAdvancements (no registry serves it): members this plugin calls.
package eu.endercentral.crazy_advancements;

public final class NameKey {
    private final String namespace;
    private final String key;

    public NameKey(String namespace, String key) {
        this.namespace = namespace;
        this.key = key;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NameKey && ((NameKey) o).namespace.equals(namespace) && ((NameKey) o).key.equals(key);
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
