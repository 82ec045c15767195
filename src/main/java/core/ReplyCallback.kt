package core

/** Takes the reply to one host message (a list). */
fun interface ReplyCallback {
    fun reply(result: Any?)
}
