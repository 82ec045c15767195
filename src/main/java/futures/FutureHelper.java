package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class FutureHelper {
    /** Mirrors the input; cancelling the result leaves the input alone. */
    public static ListenableFuture nonCancellable(ListenableFuture future) {
        return Futures.nonCancellationPropagating(future);
    }
}
