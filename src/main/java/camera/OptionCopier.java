package camera;

import impl.ConfigOption;
import impl.OptionsConfig;

/** Kind 0 copies each option it is shown from the source into the builder's store. */
public final class OptionCopier implements OptionsConfig.OptionCallback {
    public OptionCopier(int kind, SharedStreamBuilder builder, OptionsConfig source) {
        this.kind = kind;
        this.builder = builder;
        this.source = source;
    }

    @Override
    public boolean onOption(ConfigOption option) {
        builder.options.insertOption(option, source.retrieveOption(option));
        return true;
    }

    public final int kind;
    public final SharedStreamBuilder builder;
    public final OptionsConfig source;
}
