/*
 * Both screen and metadata errors go through one shared wrapper.
 */
package reply

import errors.ErrorWrapper

object ReplyErrors {
    fun wrapScreenError(e: Throwable): List<Any?> = ErrorWrapper.wrap(e)

    fun wrapMetaDataError(e: Throwable): List<Any?> = ErrorWrapper.wrap(e)
}
