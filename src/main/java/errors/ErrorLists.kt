/*
 * Both methods build the same three-item error list through ErrorWrapper.wrap.
 */
package errors

object ErrorLists {
    fun wrapToggleError(e: Throwable): List<Any?> = ErrorWrapper.wrap(e)

    fun wrapConsentError(e: Throwable): List<Any?> = ErrorWrapper.wrap(e)
}
