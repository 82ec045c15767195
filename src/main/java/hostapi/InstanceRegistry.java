package hostapi;

/** The instance registry as the host API uses it: by identifier and back. */
public class InstanceRegistry extends camerax.InstanceRegistry {
    public Object getInstance(Long identifier) {
        return get(identifier);
    }

    public Long getIdentifier(Object instance) {
        checkOpen();
        return identifiers.get(instance);
    }
}
