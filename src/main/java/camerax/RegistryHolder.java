/*
 * Holds a fixed reference to one InstanceRegistry.
 */
package camerax;

public final class RegistryHolder {
    public final InstanceRegistry registry;

    public RegistryHolder(InstanceRegistry registry) {
        this.registry = registry;
    }
}
