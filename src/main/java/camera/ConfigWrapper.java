/*
 * Holds an options config and returns it from getConfig, so the config can be read as
 * ReadableOptions.
 */
package camera;

import impl.OptionsConfig;
import impl.ReadableOptions;

public class ConfigWrapper implements ReadableOptions {

    public ConfigWrapper(OptionsConfig config) {
        this.config = config;
    }

    @Override
    public final OptionsConfig getConfig() {
        return this.config;
    }

    public final OptionsConfig config;
}
