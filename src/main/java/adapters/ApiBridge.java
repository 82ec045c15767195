package adapters;

import camerax.InstanceRegistry;
import channel.Messenger;

/** Calls the host through the messenger, naming instances by their registry identifiers. */
public final class ApiBridge {
    public final Messenger messenger;
    public final InstanceRegistry registry;

    public ApiBridge(Messenger messenger, InstanceRegistry registry) {
        this.messenger = messenger;
        this.registry = registry;
    }
}
