/*
 * Settles the completer with null after a clean release, otherwise with the caught exception.
 */
package task

import androidx.concurrent.futures.CallbackToFutureAdapter
import recording.AudioInput

/** Index 6: releases the audio input, then completes with null. */
class IndexedRunnable(val index: Int, private val target: Any?, private val completer: CallbackToFutureAdapter.Completer<Any?>) : Runnable {
    override fun run() {
        // A null or wrongly typed target also fails the future.
        try {
            (target as AudioInput).release()
            completer.set(null)
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
