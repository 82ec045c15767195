/*
 * Handles a posted web message with origin, frame flag and reply proxy.
 */
package web

import android.net.Uri
import android.webkit.WebView
import org.json.JSONException

interface MessageListener {
    @Throws(JSONException::class)
    fun onPostMessage(view: WebView, message: PostedMessage, uri: Uri, isMainFrame: Boolean, replyProxy: ReplyProxy)
}
