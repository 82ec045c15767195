package webview

import android.util.Log

/** Kind 8: the outcome of a call to the host that needs no answer; a failure is logged. */
class ReplyCallback(val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { Log.e("WebViewClient", "Host call failed", it) }
    }
}
