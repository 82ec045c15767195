/*
 * finishWithSuccess takes and clears the pending call under pendingLock, so only one caller
 * answers it; the reply runs outside the lock.
 */
package picker

import result.ListResult

/** Holds the one pending pick and answers it. */
class PickerDelegate(val resizer: ImageResizer = ImageResizer()) {
    class PendingCall(val options: Any?, val result: ListResult)

    val pendingLock = Any()
    var pendingCall: PendingCall? = null

    fun finishWithSuccess(path: String?) {
        val call = synchronized(pendingLock) { pendingCall.also { pendingCall = null } }
        call?.result?.success(path)
    }
}
