/*
 * Turns a consent error into the three-item reply list that ErrorWrapper.wrap builds.
 */
package errors

object ConsentErrors {
    fun wrapError(e: Throwable): List<Any?> = ErrorWrapper.wrap(e)
}
