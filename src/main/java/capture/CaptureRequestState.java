/*
 * Holds the completer for a capture request's completion, which is null until set.
 */
package capture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class CaptureRequestState {
    public CallbackToFutureAdapter.Completer completeCompleter;
}
