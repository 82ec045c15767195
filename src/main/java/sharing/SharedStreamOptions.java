/*
 * Use case options for the shared stream, holding one options config.
 */
package sharing;

import impl.OptionsConfig;
import impl.UseCaseOptions;

public final class SharedStreamOptions implements UseCaseOptions {
    public final OptionsConfig config;

    public SharedStreamOptions(OptionsConfig config) {
        this.config = config;
    }
}
