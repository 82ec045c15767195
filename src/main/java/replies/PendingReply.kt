package replies

/** A call whose answer is still owed, and the result it goes to. */
class PendingReply(val result: Any?)
