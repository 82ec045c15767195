package helper

/** Answers one incoming method call, either with a result or with an error. */
class CallReply(
    val call: MethodCall,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (String, String?, Any?) -> Unit
) {
    class MethodCall(val method: String, val arguments: Any?)

    fun reply(result: Any?) = onSuccess(result)

    fun replyError(message: String, details: String?, arguments: Any?) = onError(message, details, arguments)
}
