/*
 * Routes a completion source's value or exception to a list result through the same path that
 * CorePlugin.attachResult uses.
 */
package app.bridge

import com.google.android.gms.tasks.TaskCompletionSource
import result.ListResult

object FirebaseCoreHandler {
    @JvmStatic
    fun listenToResponse(source: TaskCompletionSource<Any?>, result: ListResult) = CorePlugin.attachResult(source, result)
}
