/*
 * Hands the registry to its superclass and keeps it typed as the host registry.
 */
package hostapi;

public class InstanceQuery extends camerax.InstanceQuery {
    public final InstanceRegistry registry;

    public InstanceQuery(InstanceRegistry registry) {
        super(registry);
        this.registry = registry;
    }
}
