package webview

import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.camerax.InstanceManager
import app.messaging.MessageCodec
import channel.MessageChannel
import messaging.Messenger

/** The web view client whose events go to the host through its api. */
class WebViewClientImpl(val api: Api) : WebViewClient() {
    /** The host side: its messenger, and a codec that names objects by their instance ids. */
    class Registrar(val messenger: Any?, private val instances: InstanceManager) {
        fun codec() = MessageCodec(instances)
    }

    /** The WebViewClient host API: each event goes out on its own channel, in argument order. */
    class Api(val registrar: Registrar) {
        private fun send(method: String, args: List<Any?>, callback: ReplyCallback) {
            val name = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$method"
            MessageChannel(8, registrar.messenger as Messenger, name, registrar.codec(), null).send(args, ReplyHandler(24, callback))
        }

        fun onFormResubmission(client: WebViewClientImpl, view: WebView, dontResend: Message, resend: Message, callback: ReplyCallback) =
            send("onFormResubmission", listOf(client, view, dontResend, resend), callback)

        fun onReceivedSslError(client: WebViewClientImpl, view: WebView, handler: SslErrorHandler, error: SslError, callback: ReplyCallback) =
            send("onReceivedSslError", listOf(client, view, handler, error), callback)

        fun onReceivedHttpError(client: WebViewClientImpl, view: WebView, request: WebResourceRequest, response: WebResourceResponse, callback: ReplyCallback) =
            send("onReceivedHttpError", listOf(client, view, request, response), callback)
    }
}
