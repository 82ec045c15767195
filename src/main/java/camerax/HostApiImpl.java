package camerax;

import android.util.Size;

/** Creates host objects into the registry; delegate is the factory (or the object) it serves. */
public class HostApiImpl {
    public final Object delegate;
    public final Object instances;

    public HostApiImpl(Object delegate, Object instances) {
        this.delegate = delegate;
        this.instances = instances;
    }

    /** A resolution target of the given size, falling back by the rule under fallbackRule. */
    public void createWithSize(Long identifier, SizeData size, Long fallbackRule) {
        ResolutionTarget target = new ResolutionTarget(new Size(size.width.intValue(), size.height.intValue()));
        target.fallbackRule = fallbackRule;
        ((InstanceRegistry) instances).add(identifier, target);
    }
}
