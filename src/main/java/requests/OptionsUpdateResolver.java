package requests;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import camera2.CameraControlCore;

/** Kind 12: the core submits its current capture options; the future ends when they are applied. */
public final class OptionsUpdateResolver implements CallbackToFutureAdapter.Resolver {
    public OptionsUpdateResolver(CameraControlCore core, int kind) {
        this.core = core;
        this.kind = kind;
    }

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        try {
            core.submitCaptureOptions();
            completer.set(null);
        } catch (RuntimeException e) {
            completer.setException(e);
        }
        return "updateSessionConfigAsync";
    }

    public final CameraControlCore core;
    public final int kind;
}
