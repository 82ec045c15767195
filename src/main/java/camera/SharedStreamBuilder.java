/*
 * Builds option sets for a shared stream use case. The no-argument constructor starts from an
 * empty store, and create fills it by copying every option of an existing config. The store
 * constructor checks and completes a given store. It rejects any target class other than
 * SharedStream, sets the capture type and target class, and generates a target name if none is
 * set. getUseCaseOptions and buildConfig each wrap a snapshot taken from the current store.
 */
package camera;

import core.ExtendableOptionsBuilder;

import impl.CaptureKind;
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

public final class SharedStreamBuilder implements ExtendableOptionsBuilder, UseCaseOptionsBuilder {
	public SharedStreamBuilder() {
		this.type = 0;
		this.options = MutableOptionsStore.create();
	}

	/**
	 * Goes through the no-argument constructor, so the copied options skip the class check and
	 * defaults of the store constructor.
	 */
	public static SharedStreamBuilder create(OptionsConfig config) {
		SharedStreamBuilder builder = new SharedStreamBuilder();
		// Every option found in the config is copied into the new builder.
		config.findOptions(new OptionCopier(0, builder, config));
		return builder;
	}

	public SharedStreamBuilder(MutableOptionsStore store) {
		this.type = 1;
		this.options = store;
		Object targetClass = null;

		try {
			// A missing option throws IllegalArgumentException, which is treated as an absent
			// value.
			targetClass = store.retrieveOption(TargetOptions.TARGET_CLASS);
		} catch (IllegalArgumentException ignored) {}

		Class<?> cls = (Class<?>) targetClass;
		if (cls != null && !cls.equals(SharedStream.class)) {
			// A store naming any other target class is refused before anything is written into it.
			throw new IllegalArgumentException("Invalid target class configuration for " + this + ": " + cls);
		}

		this.options.insertOption(UseCaseOptions.CAPTURE_TYPE, CaptureKind.STREAM_SHARING);

		// Written after the check, so a store that already names SharedStream is just overwritten
		// with the same class.
		this.options.insertOption(TargetOptions.TARGET_CLASS, SharedStream.class);

		Object targetName = null;
		try {
			targetName = this.options.retrieveOption(TargetOptions.TARGET_NAME);
		} catch (IllegalArgumentException ignored) {}

		// Without a target name, one is generated from the class name and a random UUID.
		if (targetName == null) {
			this.options.insertOption(TargetOptions.TARGET_NAME, SharedStream.class.getCanonicalName() + "-" + UUID.randomUUID());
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

	/**
	 * Records which constructor was used; getMutableOptions returns the same store either way.
	 */
	public final int type;
    public final MutableOptionsStore options;
}
