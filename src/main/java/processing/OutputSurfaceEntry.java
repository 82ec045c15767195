/*
 * Holds a mutable close completer, null until something assigns it.
 */
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class OutputSurfaceEntry {
    public CallbackToFutureAdapter.Completer closeCompleter;
}
