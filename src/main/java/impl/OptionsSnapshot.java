/*
 * Freezes a MutableOptionsStore: from copies the store's map, so later store changes don't show.
 */
package impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** An unchangeable copy of a store's options. */
public final class OptionsSnapshot implements OptionsConfig {
    private final Map<ConfigOption, Object> values;

    private OptionsSnapshot(Map<ConfigOption, Object> values) {
        // The LinkedHashMap copy keeps the store's insertion order, and the unmodifiable view
        // blocks writes through the listOptions key set.
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public static OptionsSnapshot from(MutableOptionsStore store) {
        return new OptionsSnapshot(store.values);
    }

    @Override
    public Set<ConfigOption> listOptions() {
        return values.keySet();
    }

    @Override
    public Object retrieveOption(ConfigOption option) {
        // containsKey decides absence, so an option stored with a null value returns null instead
        // of throwing.
        if (!values.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return values.get(option);
    }
}
