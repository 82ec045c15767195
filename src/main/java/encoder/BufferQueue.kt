package encoder

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.concurrent.Executor

/** The encoder's free input buffers and the requests waiting for one; used on the executor. */
class BufferQueue(val encoder: Encoder) {
    class Encoder(val executor: Executor)

    val freeBuffers = ArrayDeque<ByteBuffer>()
    val waiting = ArrayDeque<CallbackToFutureAdapter.Completer<Any?>>()
    var stopped = false

    /** A buffer becomes free: the oldest request gets it, or it waits for one. */
    fun offer(buffer: ByteBuffer) {
        val request = waiting.poll()
        if (request != null) request.set(buffer) else freeBuffers.add(buffer)
    }

    fun stop() {
        stopped = true
        while (waiting.isNotEmpty()) waiting.poll()!!.setException(IllegalStateException("The encoder is stopped"))
    }
}
