package impl;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A changeable option store; a later value replaces the earlier one for the same option. */
public final class MutableOptionsStore implements MutableOptions, OptionsConfig {
    final Map<ConfigOption, Object> values = new LinkedHashMap<>();

    public static MutableOptionsStore create() {
        return new MutableOptionsStore();
    }

    @Override
    public Set<ConfigOption> listOptions() {
        return Collections.unmodifiableSet(values.keySet());
    }

    @Override
    public Object retrieveOption(ConfigOption option) {
        if (!values.containsKey(option)) {
            throw new IllegalArgumentException("Option does not exist: " + option);
        }
        return values.get(option);
    }

    public void insertOption(ConfigOption option, Object value) {
        values.put(option, value);
    }

    /** OPTIONAL is the only priority: the value simply replaces any earlier one. */
    public void putOption(ConfigOption option, OptionPriority priority, Object value) {
        insertOption(option, value);
    }
}
