/*
 * Turns a store error into the shared error wrapper's reply list.
 */
package v4

import errors.ErrorWrapper

object StoreErrors {
    fun wrapError(e: Throwable): List<Any?> = ErrorWrapper.wrap(e)
}
