package web

/** Answers the page that posted a message. */
fun interface ReplyProxy {
    fun postMessage(message: String)
}
