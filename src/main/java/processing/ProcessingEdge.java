/*
 * Holds a mutable readyToRelease completer, null until something assigns it.
 */
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class ProcessingEdge {
    public CallbackToFutureAdapter.Completer readyToReleaseCompleter;
}
