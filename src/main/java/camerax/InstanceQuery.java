/*
 * Looks up an instance by identifier in an InstanceRegistry, which gives null for an unknown
 * identifier and throws once closed.
 */
package camerax;

/** Looks instances up by identifier. */
public class InstanceQuery {
    public final InstanceRegistry instances;

    public InstanceQuery(InstanceRegistry instances) {
        this.instances = instances;
    }

    public Object query(Long identifier) {
        return instances.get(identifier);
    }
}
