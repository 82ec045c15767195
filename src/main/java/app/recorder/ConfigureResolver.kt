/*
 * Builds the encoder for a session inside a CallbackToFutureAdapter future. The session's factory
 * makes the encoder and the session keeps it. The future then completes with the encoder, or with
 * any exception thrown while building it.
 */
package app.recorder

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.common.VideoEncoderSession
import app.core.Timebase
import app.dispatch.SurfaceRequest

/** Configures the session's encoder for the request, completing with the encoder. */
class ConfigureResolver(
    private val session: VideoEncoderSession,
    private val request: SurfaceRequest,
    private val timebase: Timebase?,
    private val encoderInfoFinder: Any?,
    private val videoSpec: VideoSpec?
) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        try {
            // Without a video spec, the default is video/avc at the VideoSpec defaults of 1280 by
            // 720.
            val encoder = session.encoderFactory.create(videoSpec ?: VideoSpec("video/avc"))
            session.encoder = encoder
            completer.set(encoder)
        } catch (e: Exception) {
            completer.setException(e)
        }
        // The returned string only labels the future in its description, naming the session.
        return "ConfigureEncoderFuture $session"
    }
}
