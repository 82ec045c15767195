package camera;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/**
 * Kind 0 runs on the control's executor once the options are submitted: it completes the waiting
 * completer with null and clears it.
 */
public final class ControlUpdateListener implements Runnable {
    public ControlUpdateListener(Camera2Control owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        CallbackToFutureAdapter.Completer completer = owner.completer;
        if (completer != null) {
            completer.set(null);
            owner.completer = null;
        }
    }

    public final Camera2Control owner;
    public final int kind;
}
