/*
 * Thin helpers over Guava futures. Adding a callback falls back to a direct executor when none is
 * given, and detached hands the future to FutureHelper.nonCancellable.
 */
package app.futures

import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors
import futures.FutureHelper
import java.util.concurrent.Executor

object Futures {
    fun <V> addCallback(future: ListenableFuture<V>, callback: FutureCallback<in V>, executor: Executor?) {
        // With a null executor, the callback runs on whichever thread completes the future, or at
        // once on this thread if the future is already done.
        com.google.common.util.concurrent.Futures.addCallback(future, callback, executor ?: MoreExecutors.directExecutor())
    }

    fun detached(future: ListenableFuture<*>): ListenableFuture<*> = FutureHelper.nonCancellable(future)
}
