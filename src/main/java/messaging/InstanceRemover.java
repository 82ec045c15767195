package messaging;

/** Drops the host's hold on instances. */
public class InstanceRemover {
    public final Object instances;

    public InstanceRemover(Object instances) {
        this.instances = instances;
    }
}
