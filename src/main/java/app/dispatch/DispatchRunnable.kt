/*
 * Defers a call until a thread or executor runs it, using one class for many kinds of work instead
 * of one class per call. The caller chooses the branch through kind and fills up to four untyped
 * slots, f0 to f3. Each branch casts those slots to the types it expects, so a kind paired with
 * the wrong arguments fails with a ClassCastException only when run() executes. Some branches
 * complete a future or task source passed in a slot, some report failures to CrashShield, and most
 * just forward the arguments. Any kind outside 0 to 27 falls through to the capture-progress
 * branch.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.widget.ImageView

import androidx.concurrent.futures.ResolvableFuture

import billing.BillingClientWrapper
import billing.BillingReflection
import billing.ProductBillingWrapper
import billing.ProductType

import channel.MessageChannel

import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.a1_2
import com.applovin.impl.h2_2
import com.applovin.impl.l2_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.y1_2
import com.applovin.impl.z1_2
import com.applovin.sdk.AppLovinAd
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.firebase.crashlytics.internal.metadata.UserMetadata

import events.IndexedDispatcher

import firebasecore.FirebaseCorePlugin
import firebasecore.InitializeResponse
import firebasecore.OptionsMessage

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import java.io.File
import java.lang.reflect.Proxy
import java.util.concurrent.ExecutorService

import loader.EngineLoader
import loader.InitResult

import loading.LoadCallback

import messaging.MethodResult
import messaging.Messenger

import org.json.JSONObject

import payload.SourceEventData

import pipeline.RequestPipeline

import processor.RequestProcessor

import proxy.ListenerInvocationHandler

import replies.PendingReply

import safety.CrashShield

import source.SourceEventListener
import source.SourcePeriodId

import startup.InitCompletionTask

import support.CaptureCallbackHolder
import app.channel.DispatchTask
import support.LoadConfig

import tasks.CallbackTask

import webview.ReplyCallback
import webview.ReplyHandler
import webview.WebViewClientImpl

// Runs one of several deferred calls, chosen by [kind], on the captured arguments.
class DispatchRunnable(
  @JvmField val kind: Int,
  @JvmField val f0: Any?,
  @JvmField val f1: Any?,
  @JvmField val f2: Any?,
  @JvmField val f3: Any?,
) : Runnable {
  /**
   * Runs the branch picked by kind on the slots captured at construction. The result is delivered
   * only through side effects on the slot objects, never returned.
   */
  override fun run() {
    // Each slot's role depends on kind, and the branches do not always pass the slots in the order
    // f0, f1, f2, f3.
    when (kind) {
      // f0 receives the load config, executor and callback held in the other three slots.
      0 -> (f0 as LoaderTask).runWith(
        f1 as LoadConfig,
        f2 as ExecutorService,
        f3 as LoadCallback,
      )
      // Reports an error through the MethodResult held by a PendingReply, using f1 and f2 as the
      // two strings and f3 as untyped details.
      1 -> ((f0 as PendingReply).result as MethodResult).error(
        f1 as String,
        f2 as String,
        f3,
      )
      // Waits for loader initialization on this thread, then hands completion to the main thread.
      2 -> {
        val builder = f0 as EngineLoader
        val initResult: InitResult
        try {
          // get() blocks until initFuture completes, so this branch should not run on the main
          // thread it later posts to.
          initResult = builder.initFuture.get() as InitResult
        } catch (th: Exception) {
          Log.e("FlutterLoader", "Flutter initialization failed.", th)
          // The failure is logged and rethrown unchecked, so a failed initialization ends run()
          // with an exception and InitCompletionTask is never posted.
          throw RuntimeException(th)
        }
        val mainLooper = Looper.getMainLooper()
        val mainHandler =
          if (Build.VERSION.SDK_INT >= 28) {
            Handler.createAsync(mainLooper)
          } else {
            Handler(mainLooper)
          }
        // The completion task receives the loader together with the context, handler and callback
        // from f1 to f3.
        mainHandler.post(
          InitCompletionTask(builder, f1 as Context, f2 as Handler, f3 as CallbackTask),
        )
      }
      // Submits a request and settles the future with null on success.
      3 -> {
        val binding = f0 as RequestProcessor
        val message = f1 as Request
        val options = f2 as Map<*, *>
        val promise = f3 as ResolvableFuture<Any?>
        try {
          binding.target.submit(message, options)
          // set(null) runs only if submit returns normally, so the future is settled exactly once
          // on either path.
          promise.set(null)
        } catch (e: RuntimeException) {
          // Only RuntimeException is routed into the future. An Error escapes run() and leaves the
          // future unresolved.
          promise.setException(e)
        }
      }
      // Same flow as kind 3, but the target comes from a RequestPipeline instead of a
      // RequestProcessor.
      4 -> {
        val binding = f0 as RequestPipeline
        val message = f1 as Request
        val options = f2 as Map<*, *>
        val promise = f3 as ResolvableFuture<Any?>
        try {
          binding.target.submit(message, options)
          promise.set(null)
        } catch (e: RuntimeException) {
          promise.setException(e)
        }
      }
      // Creates a named FirebaseApp from the options message, then completes f3 with the response
      // built by a second task.
      5 -> {
        val options = f1 as OptionsMessage
        val resultSource = f3 as TaskCompletionSource<Any?>
        // Shared map from app name to auth domain, filled only once the options have been built
        // successfully.
        val authDomains = FirebaseCorePlugin.authDomains
        val api = f0 as FirebaseCorePlugin
        val firebaseOptions: FirebaseOptions
        val settings: String?
        try {
          // Each field of the options message is copied into the builder. build() rejects invalid
          // options by throwing, which is handled by the catch below.
          firebaseOptions =
            FirebaseOptions.Builder().setApiKey(options.apiKey)
              .setApplicationId(options.appId)
              .setDatabaseUrl(options.databaseUrl)
              .setGcmSenderId(options.senderId)
              .setProjectId(options.projectId)
              .setStorageBucket(options.storageBucket)
              .setGaTrackingId(options.trackingId)
              .build()
          // initializeApp may need a Looper on this thread. prepare() throws if the thread already
          // has one, and that case is ignored.
          try {
            Looper.prepare()
          } catch (e: Exception) {
            // Ignored when this thread already has a Looper.
          }
          settings = options.authDomain
        } catch (e: Exception) {
          // An options failure is reported and the branch stops before the auth domain is stored
          // or any app is created.
          resultSource.setException(e)
          return
        }
        // The app name in f2 serves as both the key for authDomains and the name given to the new
        // FirebaseApp.
        val finalAppName = f2 as String
        try {
          // A null authDomain leaves any earlier entry for this name in place.
          if (settings != null) {
            authDomains.put(finalAppName, settings)
          }
          val firebaseApp = FirebaseApp.initializeApp(api.context, firebaseOptions, finalAppName)
          val source: TaskCompletionSource<Any?> = TaskCompletionSource<Any?>()
          // Kind 9 of DispatchTask is queued on the shared thread pool with the new app and a
          // fresh task source.
          FlutterFirebasePlugin.cachedThreadPool.execute(DispatchTask(api, 9, firebaseApp, source))
          // Tasks.await blocks this thread until that task finishes and throws if it is called on
          // the main thread. Either way, a failure reaches resultSource through the catch below.
          resultSource.setResult(Tasks.await(source.task) as InitializeResponse)
        } catch (e: Exception) {
          resultSource.setException(e)
        }
      }
      // Like kind 1, but f0 holds the MethodResult directly instead of a PendingReply.
      6 -> (f0 as MethodResult).error(
        f1 as String,
        f2 as String,
        f3,
      )
      // From kind 7 through 19, each branch forwards the four slots unchanged to a static method,
      // usually with f0 as the instance argument.
      7 ->
        a1_2.b(
          f0 as a1_2,
          f1 as com.applovin.impl.adview.a_2,
          f2 as Activity,
          f3 as String,
        )
      8 ->
        com.applovin.impl.h_2.a(
          f0 as com.applovin.impl.h_2,
          f1 as com.applovin.impl.h_2.b_2,
          f2 as String,
          f3 as String,
        )
      // This branch is the one exception to in-order passing: f1 moves to the last parameter
      // position, after f2 and f3.
      9 ->
        h2_2.c(
          f0 as h2_2,
          f2 as Context,
          f3 as AppLovinFullscreenAdViewObserver,
          f1 as ViewGroup,
        )
      10 ->
        l2_2.r(
          f0 as AppLovinAdViewEventListener,
          f1 as AppLovinAd,
          f2 as AppLovinAdView,
          f3 as AppLovinAdViewDisplayErrorCode,
        )
      11 ->
        MaxFullscreenAdImpl.j(
          f0 as MaxFullscreenAdImpl,
          f1 as Activity,
          f2 as Context,
          f3 as com.applovin.impl.mediation.d_2.b_2,
        )
      12 -> {
        MaxFullscreenAdImpl.c(
          f0 as MaxFullscreenAdImpl,
          f1 as String,
          f2 as String,
          f3 as Activity,
        )
      }
      13 ->
        com.applovin.impl.sdk.c_2.b(
          f0 as com.applovin.impl.sdk.c_2,
          f1 as File,
          f2 as com.applovin.impl.sdk.c_2.c_3,
          f3 as com.applovin.impl.sdk.c_2.a_2,
        )
      14 ->
        ImageViewUtils.c(
          f0 as String,
          f1 as com.applovin.impl.sdk.j_2,
          f2 as ImageView,
          f3 as Uri,
        )
      15 ->
        z1_2.a(
          f0 as z1_2,
          f1 as String,
          f2 as y1_2,
          f3 as JSONObject,
        )
      16 ->
        MintegralMediationAdapter.a(
          f0 as MintegralMediationAdapter,
          f1 as Map<*, *>,
          f2 as Context,
          f3 as InitializationCompleteCallback,
        )
      17 ->
        MediaSourceEventListener.EventDispatcher.d(
          f0 as MediaSourceEventListener.EventDispatcher,
          f1 as MediaSourceEventListener,
          f2 as MediaSource.MediaPeriodId,
          f3 as MediaLoadData,
        )
      18 ->
        UserMetadata.c(
          f0 as UserMetadata,
          f1 as String,
          f2 as Map<*, *>,
          f3 as List<*>,
        )
      19 ->
        DefaultScheduler.b(
          f0 as DefaultScheduler,
          f1 as TransportContext,
          f2 as TransportScheduleCallback,
          f3 as EventInternal,
        )
      // Kinds 20, 21 and 23 forward a WebView client event to f0's api, passing f0 itself as the
      // first argument and a new ReplyCallback as the last.
      20 -> {
        f0 as WebViewClientImpl
        val callback = ReplyCallback(8)
        f0.api.onFormResubmission(f0, f1 as WebView, f2 as Message, f3 as Message, callback)
      }
      21 -> {
        f0 as WebViewClientImpl
        val callback = ReplyCallback(8)
        f0.api.onReceivedSslError(f0, f1 as WebView, f2 as SslErrorHandler, f3 as SslError, callback)
      }
      22 -> {
        // Sends the request-error event directly over a message channel instead of calling a
        // method on the api.
        f0 as WebViewClientImpl
        val callback = ReplyCallback(8)
        val clientApi = f0.api
        val webView = f1 as WebView
        val request = f2 as WebResourceRequest
        val error = f3 as WebResourceError
        val registrar = clientApi.registrar
        val codec = registrar.codec()
        val channelName =
          "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError"
        // The channel combines the registrar's messenger and codec with a fixed channel name. The
        // messenger is cast to Messenger, so a different messenger type fails here.
        val channel = MessageChannel(8, registrar.messenger as Messenger, channelName, codec, null)
        // The argument order is client, view, request, error. The receiving side depends on this
        // order.
        val args = listOf<Any>(f0, webView, request, error)
        // Any reply to the message is routed through kind 24 of ReplyHandler to the callback
        // created above.
        val onReply = ReplyHandler(24, callback)
        channel.send(args, onReply)
      }
      23 -> {
        f0 as WebViewClientImpl
        val callback = ReplyCallback(8)
        f0.api.onReceivedHttpError(
          f0,
          f1 as WebView,
          f2 as WebResourceRequest,
          f3 as WebResourceResponse,
          callback,
        )
      }
      // Queries billing product details by reflection and passes the results to a proxy listener
      // that wraps completionHandler.
      24 -> {
        val provider = f0 as BillingClientWrapper
        val completionHandler = f1 as Runnable
        val skuType = f2 as ProductType
        val skuIds = f3 as List<*>
        // If CrashShield has flagged the wrapper class, the whole query is skipped and
        // completionHandler is never handed to a listener.
        if (!CrashShield.isObjectCrashing(BillingClientWrapper::class.java)) {
          try {
            // Builds a dynamic proxy that implements the listener interface loaded by reflection.
            // Calls on the proxy go to ListenerInvocationHandler.
            val instance =
              Proxy.newProxyInstance(
                provider.detailsListenerClass.classLoader,
                arrayOf<Class<*>>(provider.detailsListenerClass),
                ListenerInvocationHandler(provider, completionHandler),
              )
            // skuIds must actually be an ArrayList. Any other list type throws here, and the outer
            // catch reports that throwable against the class.
            val params = provider.paramsFactory.create(skuType, skuIds as ArrayList<*>)
            val clientClass = provider.clientClass
            val queryMethod = provider.queryMethod
            // The client is read under its own crash guard and stays null if that fails.
            var client: Any? = null
            // A failure while reading the client is charged to this instance, not to the class,
            // and the query still goes ahead with a null client.
            if (!CrashShield.isObjectCrashing(provider)) {
              try {
                client = provider.billingClient
              } catch (e: Throwable) {
                CrashShield.handleThrowable(provider, e)
              }
            }
            // The query is invoked reflectively on the client with the params and the proxy
            // listener.
            BillingReflection.invokeMethod(clientClass, queryMethod, client, params, instance)
          } catch (e: Throwable) {
            // Any other throwable is reported against the class. This lets the check on the first
            // line of the branch disable the feature for later runs.
            CrashShield.handleThrowable(BillingClientWrapper::class.java, e)
          }
        }
      }
      // Same flow as kind 24, except the handler receives completionHandler inside an array and
      // the params come from the wrapper itself.
      25 -> {
        val wrapper = f0 as ProductBillingWrapper
        val completionHandler = f1 as Runnable
        val productType = f2 as ProductType
        val productIds = f3 as List<*>
        if (!CrashShield.isObjectCrashing(ProductBillingWrapper::class.java)) {
          try {
            val instance =
              Proxy.newProxyInstance(
                wrapper.detailsListenerClass.classLoader,
                arrayOf<Class<*>>(wrapper.detailsListenerClass),
                ListenerInvocationHandler(wrapper, arrayOf<Any>(completionHandler)),
              )
            val params = wrapper.buildParams(productType, productIds as ArrayList<*>)
            // If buildParams returns null, no query is made, and completionHandler is not passed
            // on by this branch.
            if (params != null) {
              val clientClass = wrapper.clientClass
              val queryMethod = wrapper.queryMethod
              var client: Any? = null
              if (!CrashShield.isObjectCrashing(wrapper)) {
                try {
                  client = wrapper.billingClient
                } catch (e: Throwable) {
                  CrashShield.handleThrowable(wrapper, e)
                }
              }
              BillingReflection.invokeMethod(clientClass, queryMethod, client, params, instance)
            }
          } catch (e: Throwable) {
            CrashShield.handleThrowable(ProductBillingWrapper::class.java, e)
          }
        }
      }
      // Forwards a source event, tagged with the dispatcher's index, to the listener in f1.
      26 -> {
        val index = (f0 as IndexedDispatcher).index
        (f1 as SourceEventListener).onSourceEvent(
          index,
          f2 as SourcePeriodId,
          f3 as SourceEventData,
        )
      }
      // Delivers a finished capture to the camera callback held in f0.
      27 -> ((f0 as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureCompleted(
        f1 as CameraCaptureSession,
        f2 as CaptureRequest,
        f3 as TotalCaptureResult,
      )
      else -> ((f0 as CaptureCallbackHolder).callback as CameraCaptureSession.CaptureCallback).onCaptureProgressed(
        f1 as CameraCaptureSession,
        f2 as CaptureRequest,
        f3 as CaptureResult,
      )
    }
  }
}
