/*
 * Looks up three registered instances by identifier and registers a list of them under a new
 * identifier.
 */
package hostapi;

import java.util.Arrays;

/** Creates an object from three registered parts. */
public class ObjectFactory {
    public final InstanceRegistry registry;

    public ObjectFactory(InstanceRegistry registry) {
        this.registry = registry;
    }

    public void create(Long identifier, Long first, Long second, Long third) {
        // The list keeps the order first, second, third.
        registry.add(identifier, Arrays.asList(registry.getInstance(first), registry.getInstance(second), registry.getInstance(third)));
    }
}
