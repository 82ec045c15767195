package app.handlers

/** Takes a reply that needs no action; the last one is kept. */
class DefaultHandler {
    var lastReply: Any? = null
        private set

    fun handle(reply: Any?) {
        lastReply = reply
    }
}
