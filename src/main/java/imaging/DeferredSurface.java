package imaging;

import androidx.concurrent.futures.CallbackToFutureAdapter;

/** A deferred surface whose close future completes through closeCompleter. */
public class DeferredSurface extends impl.DeferredSurface {
    public CallbackToFutureAdapter.Completer closeCompleter;
}
