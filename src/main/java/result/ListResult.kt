package result

import core.ReplyCallback
import errors.ErrorWrapper

/** Builds the reply list of one call: the value at index 0, or an error list. */
open class ListResult(val results: ArrayList<Any?>, val reply: ReplyCallback, val kind: Int) {
    fun success(value: Any?) {
        results.add(0, value)
        reply.reply(results)
    }

    fun complete() = success(null)

    fun error(exception: Throwable) = reply.reply(ErrorWrapper.wrap(exception))

    fun error(code: String, message: String?, details: Any?) = reply.reply(listOf(code, message, details))
}
