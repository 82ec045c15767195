/*
 * Each overridden event builds a dispatch runnable of its own kind, carrying this client and the
 * event's arguments, and runs it at once on the calling thread. The api sends each call on a
 * channel named after its method, with a codec built over the registrar's instance manager. The
 * host's answer goes through a reply handler into the caller's reply callback.
 */
package webview

import android.net.http.SslError
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.camerax.InstanceManager
import app.dispatch.DispatchRunnable
import app.messaging.MessageCodec
import channel.MessageChannel
import messaging.Messenger

/** The web view client whose events go to the host through its api. */
class WebViewClientImpl(val api: Api) : WebViewClient() {
    /**
     * The runnable finishes before this override returns; nothing is handed to another thread.
     */
    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) =
        DispatchRunnable(20, this, view, dontResend, resend).run()

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) =
        DispatchRunnable(21, this, view, handler, error).run()

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) =
        DispatchRunnable(22, this, view, request, error).run()

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, response: WebResourceResponse) =
        DispatchRunnable(23, this, view, request, response).run()

    /** The host side: its messenger, and a codec that names objects by their instance ids. */
    class Registrar(val messenger: Any?, private val instances: InstanceManager) {
        // A new codec is built on every call, all sharing the one instance manager.
        fun codec() = MessageCodec(instances)
    }

    /** The WebViewClient host API: each event goes out on its own channel, in argument order. */
    class Api(val registrar: Registrar) {
        /**
         * The registrar's messenger must be a Messenger, or the cast below throws.
         */
        private fun send(method: String, args: List<Any?>, callback: ReplyCallback) {
            // The name is the fixed prefix plus the method, for example ending in
            // onReceivedSslError.
            val name = "dev.flutter.pigeon.webview_flutter_android.WebViewClient.$method"
            // Each send opens a fresh channel, and the reply handler turns the answer into the
            // callback's result.
            MessageChannel(8, registrar.messenger as Messenger, name, registrar.codec(), null).send(args, ReplyHandler(24, callback))
        }

        /**
         * Arguments go out in this list order, with the client first.
         */
        fun onFormResubmission(client: WebViewClientImpl, view: WebView, dontResend: Message, resend: Message, callback: ReplyCallback) =
            send("onFormResubmission", listOf(client, view, dontResend, resend), callback)

        fun onReceivedSslError(client: WebViewClientImpl, view: WebView, handler: SslErrorHandler, error: SslError, callback: ReplyCallback) =
            send("onReceivedSslError", listOf(client, view, handler, error), callback)

        fun onReceivedHttpError(client: WebViewClientImpl, view: WebView, request: WebResourceRequest, response: WebResourceResponse, callback: ReplyCallback) =
            send("onReceivedHttpError", listOf(client, view, request, response), callback)
    }
}
