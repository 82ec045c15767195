package app.camerax

import app.handlers.DefaultHandler
import messaging.Reply

/** Kind 6: the reply goes to the DefaultHandler. */
class ReplyHandler(val kind: Int, private val handler: Any?) : Reply {
    override fun reply(reply: Any?) {
        (handler as DefaultHandler).handle(reply)
    }
}
