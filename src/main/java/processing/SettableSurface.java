/*
 * Holds a mutable completer, null until something assigns it.
 */
package processing;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public class SettableSurface {
    public CallbackToFutureAdapter.Completer completer;
}
