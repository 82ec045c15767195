/*
 * Holds a mutable release completer, null until something assigns it.
 */
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class ReleasableResource {
    public CallbackToFutureAdapter.Completer releaseCompleter;
}
