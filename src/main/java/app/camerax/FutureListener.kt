package app.camerax

import app.common.VideoEncoderSession
import app.logging.Logger
import app.recorder.SurfaceRequestHandler
import com.google.common.util.concurrent.FutureCallback

/**
 * Kind 5: the configure outcome of a session; a configured current session becomes the
 * recorder's, and the one it replaces is released.
 */
class FutureListener(val kind: Int, private val owner: Any?, private val session: Any?) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        val recorder = (owner as SurfaceRequestHandler).recorder
        if (recorder.encoderSession !== session) return
        recorder.configuredSession?.takeIf { it !== session }?.release()
        recorder.configuredSession = session as VideoEncoderSession
    }

    override fun onFailure(t: Throwable) {
        Logger.warnWithCause("Recorder", "VideoEncoder configuration failed", t)
    }
}
