package impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** A surface provided later; its termination future completes through terminationCompleter. */
public class DeferredSurface {
    public final Object lock = new Object();
    public CallbackToFutureAdapter.Completer terminationCompleter;
}
