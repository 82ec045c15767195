package errors

import android.util.Log

/** The one error-reply format: [class name, message, cause and stack trace]. */
object ErrorWrapper {
    @JvmStatic
    fun wrap(exception: Throwable): ArrayList<Any?> = arrayListOf(
        exception.javaClass.simpleName,
        exception.toString(),
        "Cause: ${exception.cause}, Stacktrace: ${Log.getStackTraceString(exception)}"
    )
}
