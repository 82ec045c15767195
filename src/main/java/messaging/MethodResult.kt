package messaging

/** Answers one method-channel call. */
interface MethodResult {
    fun error(code: String, message: String?, details: Any?)
}
