/*
 * Runs the fetcher once, completing the completer with its result or failing it with the thrown
 * Exception; a thrown Error escapes uncaught.
 */
package fetch

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Kind 0: fetches the data into the completer. */
class FetchRunnable(
    private val fetcher: DataFetcher,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
    val kind: Int
) : Runnable {
    override fun run() {
        try {
            completer.set(fetcher.fetch())
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
