package impl;

import java.util.Set;

/** Reads its options through the config it exposes. */
public interface ReadableOptions {
    OptionsConfig getConfig();

    default Set<ConfigOption> listOptions() {
        return getConfig().listOptions();
    }

    default Object retrieveOption(ConfigOption option) {
        return getConfig().retrieveOption(option);
    }
}
