/*
 * Holds one mutable future completer, which is null until assigned.
 */
package capture;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class RequestTracker {
    public CallbackToFutureAdapter.Completer completer;
}
