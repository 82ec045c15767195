package app.resolvers

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.common.VideoEncoderSession

/**
 * Keeps the completer of one of a session's futures: kind 29 the ready future, kind 28 the
 * released future. The session completes it later.
 */
open class StopResolver(private val session: VideoEncoderSession, val kind: Int) : CallbackToFutureAdapter.Resolver<Any?> {
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        if (kind == 29) session.readyCompleter = completer else session.releasedCompleter = completer
        return if (kind == 29) "ReadyFuture $session" else "ReleasedFuture $session"
    }
}
