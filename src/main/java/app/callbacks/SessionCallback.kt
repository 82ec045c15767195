package app.callbacks

import app.common.VideoEncoderSession
import com.google.common.util.concurrent.FutureCallback

/** Kind 8: a configured session is ready (state 4); a failed one is pending release (state 3). */
class SessionCallback(private val session: VideoEncoderSession, val kind: Int) : FutureCallback<Any?> {
    override fun onSuccess(result: Any?) {
        session.state = 4
        session.readyCompleter?.set(result)
    }

    override fun onFailure(t: Throwable) {
        session.state = 3
        session.readyCompleter?.setException(t)
    }
}
