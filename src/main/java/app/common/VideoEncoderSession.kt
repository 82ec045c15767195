package app.common

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.dispatch.SurfaceRequest
import app.encoder.EncoderFactory
import app.encoder.EncoderImpl
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

/**
 * The video encoder of one surface request. States, as ordinal + 1: 1 not initialized,
 * 2 initializing, 3 pending release, 4 ready, 5 released.
 */
class VideoEncoderSession(val encoderFactory: EncoderFactory, val sequentialExecutor: Executor, val executor: Executor) {
    var state = 1
    var surfaceRequest: SurfaceRequest? = null
    var readyFuture: ListenableFuture<*>? = null
    var releasedFuture: ListenableFuture<*>? = null
    var readyCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
    var releasedCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
    var encoder: EncoderImpl? = null

    /** Releases the encoder; the released future completes. */
    fun release() {
        if (state == 5) return
        state = 5
        encoder?.finishRelease()
        releasedCompleter?.set(null)
    }

    override fun toString() = "VideoEncoderSession@${Integer.toHexString(hashCode())}(state=$state)"
}
