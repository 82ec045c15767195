package camera;

import core.ExtendableOptionsBuilder;

import impl.CaptureKind;
import impl.ConfigOption;
import impl.MutableOptions;
import impl.MutableOptionsStore;
import impl.OptionsConfig;
import impl.OptionsSnapshot;
import impl.UseCaseOptions;
import impl.UseCaseOptionsBuilder;

import sharing.SharedStream;
import sharing.SharedStreamOptions;

import targetconfig.TargetOptions;

import java.util.UUID;

/**
 * Type 0 comes from create() with a fresh store. Type 1 wraps a given store and forces it to
 * target SharedStream.
 */
public final class SharedStreamBuilder implements ExtendableOptionsBuilder, UseCaseOptionsBuilder {
	public SharedStreamBuilder() {
		this.type = 0;
		this.options = MutableOptionsStore.create();
	}

	public static SharedStreamBuilder create(OptionsConfig signature) {
		SharedStreamBuilder config = new SharedStreamBuilder();
		// Every option found in the signature is copied into the new builder.
		signature.findOptions(new OptionCopier(0, config, signature));
		return config;
	}

	public SharedStreamBuilder(MutableOptionsStore store) {
		this.type = 1;
		this.options = store;
		Object object = null;

		ConfigOption key = TargetOptions.TARGET_CLASS;
		try {
			object = store.retrieveOption(key);
		} catch (IllegalArgumentException ignored) {}

		Class<?> cls = (Class<?>) object;
		// Only an unset class or SharedStream is accepted.
		if (cls != null && !cls.equals(SharedStream.class)) {
			throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
		}

		Object streamSharing = CaptureKind.STREAM_SHARING;
		// The capture type is always overwritten with stream sharing, whatever the store held.
		this.options.insertOption(UseCaseOptions.CAPTURE_TYPE, streamSharing);

		ConfigOption key2 = TargetOptions.TARGET_CLASS;
		MutableOptionsStore current = this.options;
		current.insertOption(key2, SharedStream.class);

		ConfigOption key3 = TargetOptions.TARGET_NAME;
		Object object2 = null;
		try {
			object2 = current.retrieveOption(key3);
		} catch (IllegalArgumentException ignored) {}

		// Without a target name, one is generated from the class name and a random UUID.
		if (object2 == null) {
			String str2 = SharedStream.class.getCanonicalName();
			StringBuilder sb = new StringBuilder();
			sb.append(str2);
			sb.append("-");
			sb.append(UUID.randomUUID());
			String str = sb.toString();
			current.insertOption(TargetOptions.TARGET_NAME, str);
		}
	}

	@Override
	public final MutableOptions getMutableOptions() {
        switch (this.type) {
            default:
                return this.options;
            case 0:
                return this.options;
        }
    }

	@Override
	public UseCaseOptions getUseCaseOptions() {
		return new SharedStreamOptions(OptionsSnapshot.from(this.options));
	}

	public ConfigWrapper buildConfig() {
		return new ConfigWrapper(OptionsSnapshot.from(this.options));
	}

	public final int type;
    public final MutableOptionsStore options;
}
