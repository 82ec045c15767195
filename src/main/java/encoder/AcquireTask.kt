package encoder

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Kind 1: gives the completer a free input buffer, or queues it until one is offered. */
class AcquireTask(private val queue: BufferQueue, private val completer: CallbackToFutureAdapter.Completer<Any?>, val kind: Int) : Runnable {
    override fun run() {
        when {
            queue.stopped -> completer.setException(IllegalStateException("The encoder is stopped"))
            queue.freeBuffers.isNotEmpty() -> completer.set(queue.freeBuffers.poll())
            else -> queue.waiting.add(completer)
        }
    }
}
