/*
 * Like the web listener, but view, message, origin and proxy may be null.
 */
package webmessage

import android.net.Uri
import android.webkit.WebView
import org.json.JSONException

interface PostMessageListener {
    @Throws(JSONException::class)
    fun onPostMessage(webView: WebView?, message: PostedMessage?, sourceOrigin: Uri?, isMainFrame: Boolean, replyProxy: PostReplyProxy?)
}
