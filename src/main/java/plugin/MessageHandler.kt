/*
 * Takes one incoming message together with a ReplyCallback.
 */
package plugin

import core.ReplyCallback

interface MessageHandler {
    fun onMethodCall(message: Any?, reply: ReplyCallback)
}
