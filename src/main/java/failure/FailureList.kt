/*
 * Turns a failure into ErrorWrapper's three-item error reply list.
 */
package failure

import errors.ErrorWrapper

object FailureList {
    fun wrap(e: Throwable): List<Any?> = ErrorWrapper.wrap(e)
}
