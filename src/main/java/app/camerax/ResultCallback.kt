/*
 * Receives the outcome of an operation: either a result, which may be null, or a throwable.
 */
package app.camerax

interface ResultCallback {
    fun success(result: Any?)

    fun error(error: Throwable)
}
