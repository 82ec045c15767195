// Stand-in for an SDK link handler (R8-renamed): b is its messenger, c its instance registry,
// d its API implementation; D looks an id up in c, Q records an action on an id, n hands an entry
// to a consumer.
package com.facebook.applinks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import camerax.InstanceRegistry;

public class a_2 {
    public Object b;
    public Object c;
    public Object d;
    public final List<Long> actions = new ArrayList<>();

    public Object D(Long id) {
        return ((InstanceRegistry) c).get(id);
    }

    public void Q(Long id) {
        actions.add(id);
    }

    public void n(app.common.EntryConsumer consumer, Map.Entry<String, String> entry) {
        if (consumer != null) {
            consumer.accept(entry);
        }
    }
}
