/*
 * Sends debug messages to the media utility logger, and warnings, with or without a cause, to
 * Android's Log.w.
 */
package app.logging

import android.util.Log

object Logger {
    fun debug(tag: String, message: String) = mediautil.Logger.log(tag, message)

    fun warn(tag: String, message: String) {
        Log.w(tag, message)
    }

    fun warnWithCause(tag: String, message: String, cause: Throwable) {
        Log.w(tag, message, cause)
    }
}
