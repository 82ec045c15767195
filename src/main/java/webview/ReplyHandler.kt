/*
 * No reply means the channel failed, while a list of more than one item becomes a host error built
 * from items 0, 1 and 2.
 */
package webview

import messaging.Reply

/** Kind 24: decodes the host's reply list into the callback's outcome. */
class ReplyHandler(val kind: Int, private val callback: ReplyCallback) : Reply {
    class HostError(val code: Any?, message: String?, val details: Any?) : Exception(message)

    override fun reply(reply: Any?) {
        /**
         * A reply that is neither null nor a list throws here.
         */
        val list = reply as List<*>?
        callback(
            when {
                list == null -> Result.failure(IllegalStateException("Unable to establish connection on channel."))
                list.size > 1 -> Result.failure(HostError(list[0], list[1] as String?, list[2]))
                else -> Result.success(Unit)
            }
        )
    }
}
