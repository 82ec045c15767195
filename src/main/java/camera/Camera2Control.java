/*
 * Collects capture request options and hands them to a camera control through futures.
 * applyOptions merges options into the shared builder under the lock, then returns a future whose
 * resolver posts an OptionsUpdateTask to the executor. That task fails the previous completer and,
 * while active is set, starts the camera control update. Otherwise pending stays set so a later
 * activation applies them.
 */
package camera;

import core.OptionsBuilder;

import impl.ConfigOption;
import impl.OptionPriority;

import executors.SerialExecutor;

import futures.FutureHelper;

import camera2.CameraControlCore;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class Camera2Control {
	public final CameraControlCore cameraControl;
	public final Executor executor;
	/**
	 * Completer of the newest update; a newer update or deactivation fails it and clears it.
	 */
	public CallbackToFutureAdapter.Completer completer;
	public boolean active = false;
	public boolean pending = false;
	public final Object lock = new Object();
	public OptionsBuilder optionsBuilder = new OptionsBuilder(1);

	public Camera2Control(CameraControlCore cameraControl, SerialExecutor executor) {
		this.cameraControl = cameraControl;
		this.executor = executor;
	}

	public final ListenableFuture applyOptions(ConfigWrapper configurable) {
        synchronized (this.lock) {
			for (ConfigOption option : configurable.listOptions()) {
				this.optionsBuilder.options.putOption(option, OptionPriority.OPTIONAL, configurable.retrieveOption(option));
			}
        }

		return FutureHelper.nonCancellable(CallbackToFutureAdapter.getFuture(new MessageHandler(this, 0)));
	}

	public final ListenableFuture clearOptions() {
		synchronized (this.lock) {
			// Replaces the whole builder instead of removing entries; holding the lock keeps this
			// from interleaving with a merge in applyOptions.
			this.optionsBuilder = new OptionsBuilder(1);
		}
		return FutureHelper.nonCancellable(CallbackToFutureAdapter.getFuture(new app.channel.ChannelHandler(this, 1)));
	}
}
