package app.channel;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** Completes the waiting request future when the capture request finishes. */
public class RequestCompleteListener {
    public CallbackToFutureAdapter.Completer completer;
}
