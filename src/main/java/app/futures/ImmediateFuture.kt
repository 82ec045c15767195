/*
 * Models a future that is already finished with a failure. Listeners run at once on their
 * executor, and cancel always returns false. Every get throws an ExecutionException wrapping the
 * cause without blocking.
 */
package app.futures

import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/** Kind 1: a future that has already failed with the cause. */
class ImmediateFuture(private val cause: Throwable, val kind: Int) : ListenableFuture<Any?> {
    override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

    override fun cancel(mayInterruptIfRunning: Boolean) = false

    override fun isCancelled() = false

    override fun isDone() = true

    override fun get(): Any? = throw ExecutionException(cause)

    /**
     * The timeout is ignored because the outcome is already known.
     */
    override fun get(timeout: Long, unit: TimeUnit): Any? = get()
}
