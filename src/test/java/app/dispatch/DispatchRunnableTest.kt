/*
 * Checks DispatchRunnable, whose constructor takes an integer kind first, then a target and up to
 * three arguments, along with several classes that forward callbacks: the billing wrappers, a
 * WebView client and a camera capture callback holder. Results are collected in `seen`, which
 * starts empty for each test, and most tests assert the whole list so that order matters. `blank`
 * supplies camera2 objects that have no public constructor. Billing queries use FakeClient, which
 * calls its listener synchronously.
 */
package app.dispatch

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureResult
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceError
import android.webkit.WebView
import android.widget.FrameLayout
import app.camerax.InstanceManager
import billing.BillingClientWrapper
import billing.ProductBillingWrapper
import billing.ProductType
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.MoreExecutors
import com.google.firebase.FirebaseApp
import firebasecore.FirebaseCorePlugin
import firebasecore.InitializeResponse
import firebasecore.OptionsMessage
import loader.EngineLoader
import loader.InitResult
import messaging.Messenger
import messaging.MethodResult
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import processor.RequestProcessor
import processor.RequestQueue
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {
    private val context = RuntimeEnvironment.getApplication()
    private val seen = mutableListOf<Any?>()

    @Suppress("UNCHECKED_CAST")
    private fun <T> blank(type: Class<T>): T {
        // Reads the singleton from `sun.misc.Unsafe` by reflection, then calls `allocateInstance`,
        // which creates an object without running any constructor, so all fields keep their
        // default values.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, type) as T
    }

    interface DetailsListener { fun onDetailsResponse(result: Any?, details: List<Any?>) }
    /**
     * The listener is called before `query` returns, with the single detail string "details of "
     * followed by the params.
     */
    class FakeClient { fun query(params: Any?, listener: DetailsListener) = listener.onDetailsResponse(null, listOf("details of $params")) }

    @Test
    fun loadsAndErrorsReachTheirCallbacks() {
        val file = File(context.filesDir, "asset").apply { writeText("abc") }
        val callback = object : loading.LoadCallback {
            override fun onLoaded(data: ByteArray) { seen += String(data) }
            override fun onFailed(error: Throwable) { seen += error.javaClass }
        }
        // Kind 0 reads the file and passes its bytes ("abc") to `onLoaded`. The missing file
        // reaches `onFailed` as a FileNotFoundException.
        DispatchRunnable(0, LoaderTask(), support.LoadConfig(file), MoreExecutors.newDirectExecutorService(), callback).run()
        DispatchRunnable(0, LoaderTask(), support.LoadConfig(File("missing")), MoreExecutors.newDirectExecutorService(), callback).run()
        val result = object : MethodResult {
            override fun error(code: String, message: String?, details: Any?) { seen.add(listOf(code, message, details)) }
        }
        // Kind 1 forwards code, message and details through the pending reply to `error`, while
        // kind 6 calls `error` on the result directly.
        DispatchRunnable(1, replies.PendingReply(result), "code", "message", 3).run()
        DispatchRunnable(6, result, "other", "text", null).run()
        assertEquals(listOf("abc", java.io.FileNotFoundException::class.java, listOf("code", "message", 3), listOf("other", "text", null)), seen)
    }

    @Test
    fun engineInitPostsCompletionOnlyOnSuccess() {
        val loader = EngineLoader(Futures.immediateFuture(InitResult("data")))
        val handler = Handler(Looper.getMainLooper())
        fun callback(tag: String) = object : tasks.CallbackTask { override fun run() { seen += tag } }
        // On success, kind 2 marks the loader initialized and posts the callback to the main
        // handler, so "started" appears only after the looper is idled.
        DispatchRunnable(2, loader, context, handler, callback("started")).run()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(loader.initialized && seen == listOf<Any?>("started"))
        val failed = EngineLoader(Futures.immediateFailedFuture<Any>(IllegalStateException()))
        // When initialization fails, the RuntimeException escapes `run()`, the loader stays
        // uninitialized and nothing is posted.
        assertTrue(runCatching { DispatchRunnable(2, failed, context, handler, callback("failed")).run() }.exceptionOrNull() is RuntimeException)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!failed.initialized && seen == listOf<Any?>("started"))
    }

    @Test
    fun requestsSettleTheirPromises() {
        val queue = RequestQueue()
        val done = androidx.concurrent.futures.ResolvableFuture.create<Any?>()
        // Kind 4 submits request "a" with its map to the queue and completes `done` with null.
        DispatchRunnable(4, pipeline.RequestPipeline(queue), Request("a"), mapOf("k" to 1), done).run()
        queue.closed = true
        val refused = androidx.concurrent.futures.ResolvableFuture.create<Any?>()
        // With the queue closed, kind 3 fails the future. `get` wraps that failure in an
        // ExecutionException, so its cause is checked below.
        DispatchRunnable(3, RequestProcessor(queue), Request("b"), emptyMap<String, Any>(), refused).run()
        assertTrue(done.get() == null && queue.submitted.single().first == Request("a"))
        assertTrue(runCatching { refused.get() }.exceptionOrNull()?.cause is IllegalStateException)
    }

    @Test
    fun firebaseInitializeCompletesWithItsResponse() {
        FirebaseApp.clearInstancesForTest()
        val plugin = FirebaseCorePlugin(context)
        val sources = List(3) { TaskCompletionSource<Any?>() }
        val options = OptionsMessage("key", "1:2:android:3", projectId = "p", authDomain = "p.example")
        // The first two initializations run on a worker thread. The third runs on the test thread
        // and fails with IllegalStateException.
        Thread {
            DispatchRunnable(5, plugin, options, "app", sources[0]).run()
            // An empty application id fails with IllegalArgumentException, and no auth domain is
            // recorded for "bad". The valid options record "p.example" under "app".
            DispatchRunnable(5, plugin, OptionsMessage("key", "", authDomain = "bad.example"), "bad", sources[1]).run()
        }.apply { start(); join() }
        DispatchRunnable(5, plugin, options, "main", sources[2]).run()
        assertEquals("app", (sources[0].task.result as InitializeResponse).name)
        assertEquals("p.example", FirebaseCorePlugin.authDomains["app"])
        assertTrue(sources[1].task.exception is IllegalArgumentException && "bad" !in FirebaseCorePlugin.authDomains)
        assertTrue(sources[2].task.exception is IllegalStateException)
    }

    @Test
    fun webViewEventsGoOutInOrder() {
        val sent = mutableListOf<Pair<String, String>>()
        val messenger = object : Messenger {
            override fun send(channel: String, message: ByteBuffer?, callback: ((ByteBuffer?) -> Unit)?) {
                sent += channel to Charsets.UTF_8.decode(message!!).toString()
                // Every send is answered with the three-element array ["code","failed",null], and
                // the client calls below return normally despite it.
                callback!!(ByteBuffer.wrap("""["code","failed",null]""".toByteArray()))
            }
        }
        val instances = InstanceManager()
        val client = webview.WebViewClientImpl(webview.WebViewClientImpl.Api(webview.WebViewClientImpl.Registrar(messenger, instances)))
        val view = WebView(context)
        val error = object : WebResourceError() {
            override fun getErrorCode() = 1
            override fun getDescription() = "x"
        }
        // A dynamic proxy that returns null from every method supplies the WebResourceRequest.
        val request = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(android.webkit.WebResourceRequest::class.java)) { _, _, _ -> null } as android.webkit.WebResourceRequest
        client.onReceivedError(view, request, error)
        client.onFormResubmission(view, android.os.Message(), android.os.Message())
        assertEquals("dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError", sent[0].first)
        val ids = JSONArray(sent[0].second)
        // The error message carries instance ids for the client, view, request and error in that
        // order, and each id resolves to the same object in the instance manager.
        assertTrue(listOf(client, view, request, error).withIndex().all { (i, v) -> instances.getInstance(ids.getLong(i)) === v })
        assertTrue(sent[1].first.endsWith(".onFormResubmission"))
    }

    @Test
    fun billingQueryRunsTheCompletionThroughTheProxy() {
        val query = FakeClient::class.java.getMethod("query", Any::class.java, DetailsListener::class.java)
        // The params builder here produces type + ids, so the fake's detail string becomes
        // "details of INAPP[a]".
        val client = BillingClientWrapper(DetailsListener::class.java, FakeClient::class.java, query, { type, ids -> "$type$ids" }) { FakeClient() }
        val product = ProductBillingWrapper(DetailsListener::class.java, FakeClient::class.java, query, { _, _ -> error("no params") }) { FakeClient() }
        val products = ProductBillingWrapper(DetailsListener::class.java, FakeClient::class.java, query, { type, _ -> type }) { FakeClient() }
        client.queryDetails(ProductType.INAPP, arrayListOf("a"), Runnable { seen += "skus" })
        // This wrapper's params builder throws, so its completion never runs and no exception
        // reaches the test.
        product.queryDetails(ProductType.SUBS, arrayListOf("b"), Runnable { seen += "never" })
        products.queryDetails(ProductType.SUBS, arrayListOf("b"), Runnable { seen += "products" })
        assertEquals(listOf("skus", "products"), seen)
        assertEquals(listOf<Any?>("details of INAPP[a]"), client.details)
        client.queryDetails(ProductType.INAPP, listOf("not an ArrayList"), Runnable { seen += "flagged" })
        // After a list that is not an ArrayList, neither this query's completion nor the later one
        // runs, so `seen` still holds only two entries.
        client.queryDetails(ProductType.INAPP, arrayListOf("c"), Runnable { seen += "skipped" })
        assertEquals(2, seen.size)
    }

    @Test
    fun sourceAndCaptureEventsReachTheirListeners() {
        val listener = object : source.SourceEventListener {
            override fun onSourceEvent(index: Int, periodId: source.SourcePeriodId, data: payload.SourceEventData) { seen += index }
        }
        // Kind 26 calls the listener with the dispatcher's index 3.
        DispatchRunnable(26, events.IndexedDispatcher(3), listener, source.SourcePeriodId("p", 1), payload.SourceEventData(1, 2)).run()
        val callback = object : CameraCaptureSession.CaptureCallback() {
            override fun onCaptureCompleted(s: CameraCaptureSession, r: android.hardware.camera2.CaptureRequest, t: android.hardware.camera2.TotalCaptureResult) { seen += "completed" }
            override fun onCaptureProgressed(s: CameraCaptureSession, r: android.hardware.camera2.CaptureRequest, p: CaptureResult) { seen += "progressed" }
        }
        val session = blank(Class.forName("android.hardware.camera2.impl.CameraCaptureSessionImpl")) as CameraCaptureSession
        val request = blank(android.hardware.camera2.CaptureRequest::class.java)
        // The holder is given an inline executor, so each forwarded capture event reaches the
        // callback before the call returns, keeping "completed" before "progressed".
        val holder = support.CaptureCallbackHolder(callback) { it.run() }
        holder.onCaptureCompleted(session, request, blank(android.hardware.camera2.TotalCaptureResult::class.java))
        holder.onCaptureProgressed(session, request, blank(CaptureResult::class.java))
        assertEquals(listOf<Any?>(3, "completed", "progressed"), seen)
    }

    @Test
    fun sdkForwardersGetTheirArguments() {
        val parent = FrameLayout(context)
        // Kind 9 adds exactly one child view to the parent.
        DispatchRunnable(9, com.applovin.impl.h2_2(), parent, context, com.applovin.adview.AppLovinFullscreenAdViewObserver()).run()
        val receiver = com.applovin.impl.h_2.b_2()
        // Kind 8 hands "a" and "b" to the receiver in order.
        DispatchRunnable(8, com.applovin.impl.h_2(), receiver, "a", "b").run()
        val init = object : com.google.android.gms.ads.mediation.InitializationCompleteCallback {
            override fun onInitializationSucceeded() { seen += "ok" }
            override fun onInitializationFailed(error: String) { seen += error }
        }
        // Kind 16 initializes the adapter with app id "1", and the callback reports success as
        // "ok".
        DispatchRunnable(16, com.google.ads.mediation.mintegral.MintegralMediationAdapter(), mapOf("app_id" to "1"), context, init).run()
        assertTrue(parent.childCount == 1 && receiver.received == listOf("a", "b") && seen == listOf<Any?>("ok"))
    }
}
