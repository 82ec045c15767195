package impl;

import java.util.Set;

/** A set of options with their values. */
public interface OptionsConfig {
    /** Sees the options one by one; false stops the walk. */
    interface OptionCallback {
        boolean onOption(ConfigOption option);
    }

    Set<ConfigOption> listOptions();

    /** The value of the option; IllegalArgumentException when it is absent. */
    Object retrieveOption(ConfigOption option);

    default void findOptions(OptionCallback callback) {
        for (ConfigOption option : listOptions()) {
            if (!callback.onOption(option)) {
                return;
            }
        }
    }
}
