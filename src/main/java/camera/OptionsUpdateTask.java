/*
 * Runs on the control's executor to install a new options-update completer on a Camera2Control. It
 * first marks an update as pending and fails any earlier completer with a
 * CanceledOperationException, so only the newest caller keeps waiting. If the control is active,
 * it asks the camera control to apply the options at once and clears pending. If not, pending
 * stays set, so a later activation applies them. Both branches of the type switch do the same
 * work.
 */
package camera;

import core.CanceledOperationException;

import futures.FutureHelper;

import androidx.concurrent.futures.CallbackToFutureAdapter;


import requests.OptionsUpdateResolver;

import camera2.CameraControlCore;

public final class OptionsUpdateTask implements Runnable {
    public OptionsUpdateTask(Camera2Control ctrl, CallbackToFutureAdapter.Completer completer, int i) {
        this.type = i;
        this.owner = ctrl;
        this.completer = completer;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                Camera2Control owner = this.owner;
                owner.pending = true;
                CanceledOperationException exception = new CanceledOperationException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer previous = owner.completer;
                // Failing the old completer ends the earlier caller's future with a cancellation
                // rather than leaving it waiting forever.
                if (previous != null) {
                    previous.setException(exception);
                    owner.completer = null;
                }
                owner.completer = completer;
                if (owner.active) {
                    CameraControlCore cameraControl = owner.cameraControl;
                    // When the camera control's future finishes, the listener runs on the
                    // control's executor with the owner.
                    FutureHelper.nonCancellable(CallbackToFutureAdapter.getFuture(new OptionsUpdateResolver(cameraControl, 12)))
                            .addListener(new ControlUpdateListener(owner, 0), owner.executor);
                    // Cleared only after the update is started; an inactive control keeps pending
                    // true.
                    owner.pending = false;
                    return;
                }
                break;
            }
            default: {
                Camera2Control owner = this.owner;
                owner.pending = true;
                CanceledOperationException exception = new CanceledOperationException("Camera2CameraControl was updated with new options.");
                CallbackToFutureAdapter.Completer previous = owner.completer;
                if (previous != null) {
                    previous.setException(exception);
                    owner.completer = null;
                }
                owner.completer = completer;
                if (owner.active) {
                    CameraControlCore cameraControl = owner.cameraControl;
                    FutureHelper.nonCancellable(CallbackToFutureAdapter.getFuture(new OptionsUpdateResolver(cameraControl, 12)))
                            .addListener(new ControlUpdateListener(owner, 0), owner.executor);
                    owner.pending = false;
                    return;
                }
            }
        }
    }

    /**
     * Value 0 and every other value take identical paths.
     */
    public final int type;
    public final Camera2Control owner;
    public final CallbackToFutureAdapter.Completer completer;
}
