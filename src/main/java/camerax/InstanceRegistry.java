/*
 * Maps identifiers to host instances and back. add records each instance in four maps: instance to
 * identifier, identifier to weak reference, that reference back to identifier, and identifier to
 * the instance itself. The last of these keeps the instance alive. get reads through the weak
 * reference and gives null for an unknown identifier. Both add and get throw IllegalStateException
 * after close.
 */
package camerax;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Keeps the host's instances by identifier, strongly until the host releases them. */
public class InstanceRegistry {
    /**
     * Because this is an IdentityHashMap, instances that are equal by equals still get separate
     * entries.
     */
    public final Map<Object, Long> identifiers = new IdentityHashMap<>();
    public final Map<Long, WeakReference<Object>> weakInstances = new HashMap<>();
    public final Map<Long, Object> strongInstances = new HashMap<>();
    public final Map<WeakReference<Object>, Long> references = new HashMap<>();
    private boolean closed;

    public void add(long identifier, Object instance) {
        checkOpen();
        WeakReference<Object> reference = new WeakReference<>(instance);
        identifiers.put(instance, identifier);
        weakInstances.put(identifier, reference);
        references.put(reference, identifier);
        strongInstances.put(identifier, instance);
    }

    public Object get(Long identifier) {
        checkOpen();
        WeakReference<Object> reference = weakInstances.get(identifier);
        return reference == null ? null : reference.get();
    }

    public void close() {
        closed = true;
    }

    public void checkOpen() {
        if (closed) {
            throw new IllegalStateException("The instance registry is closed.");
        }
    }
}
