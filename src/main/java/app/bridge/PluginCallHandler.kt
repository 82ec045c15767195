/*
 * Adapts many callback interfaces to one class. Each instance holds a single target object in data
 * and, for methods shared by several uses, a plugin code that picks the branch. A callback casts
 * data, and often its argument, to the type its branch expects and then forwards to it, so an
 * instance only works for the method and code it was built for; any other pairing throws
 * ClassCastException. The three secondary constructors turn playback event arguments into a data
 * value plus the code that invoke later switches on. Nothing changes after construction, so
 * instances need no particular call order.
 */
package app.bridge

import analytics.EventListener
import analytics.EventTime
import analytics.MetricsCollector
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.fragment.app.Fragment
import codec.CueCodec
import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.internal.L_2
import com.facebook.internal.o_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.trackselection.ExoTrackSelection
import com.google.android.exoplayer2.trackselection.RandomTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.unity3d.ads.metadata.MetaData
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface
import core.ReplyCallback
import encoder.AcquireTask
import encoder.BufferQueue
import errors.ErrorLists
import failure.FailureList
import gdpr.ConsentHandler
import io.flutter.plugins.firebase.core.FlutterFirebasePlugin
import loading.LoadInfo
import org.json.JSONException
import picker.ImageOptions
import picker.PathCallback
import picker.PickerDelegate
import playback.PlaybackFailure
import playback.PlayerListener
import playback.PlayerState
import plugin.MessageHandler
import privacy.DoNotSellHandler
import recording.AudioInput
import render.PlayerHolder
import report.ErrorReport
import result.ListResult
import signin.SignInSession
import source.LoadData
import subtitle.EncodedSample
import subtitle.SubtitleWriter
import subtitle.TimedCues
import task.IndexedRunnable
import toggle.ToggleHandler
import util.Consumer
import util.ListenerEvent
import web.MessageListener
import web.PostedMessage
import web.ReplyProxy
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CountDownLatch

class PluginCallHandler(val data: Any?, val plugin: Int) : MessageHandler,
    CallbackToFutureAdapter.Resolver<Any?>, ListenerEvent, o_2, L_2,
    SynchronizationGuard.CriticalSection<Any?>, TrackSelectionUtil.AdaptiveTrackSelectionFactory,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, SuccessContinuation<Any?, Any?>,
    MessageListener, Consumer, OnCompleteListener<Any?>, PathCallback {

    /**
     * Keeps only the error, under code 22, so invoke stores it in MetricsCollector.pendingError;
     * eventTime is dropped.
     */
    constructor(eventTime: EventTime?, error: PlaybackFailure?) : this(error, 22)

    /**
     * Keeps value under code 24, which invoke sends to its final branch; eventTime and timestamp
     * are dropped.
     */
    constructor(eventTime: EventTime?, value: Any?, timestamp: Long) : this(value, 24)

    /**
     * Keeps only loadData, under code 23, so invoke can copy its dataType into
     * MetricsCollector.ioErrorType; the other arguments are dropped.
     */
    constructor(
        eventTime: EventTime?,
        loadInfo: LoadInfo?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) : this(loadData, 23)

    /**
     * Options are read under pendingLock. With no pending call or no options, the picked path is
     * returned untouched; otherwise the image is resized first and the resized path is returned,
     * which may be null.
     */
    override fun onPathResolved(path: String?) {
        val delegate = data as PickerDelegate
        val options = synchronized(delegate.pendingLock) {
            val pending = delegate.pendingCall
            if (pending != null) pending.options as ImageOptions? else null
        }
        if (options != null) {
            val maxWidth = options.maxWidth
            val maxHeight = options.maxHeight
            val quality: Int = options.quality
            val resized = delegate.resizer.resizeImageIfNeeded(path, maxWidth, maxHeight, quality)
            // The source file is deleted only when a different file came back; a null or identical
            // result leaves it in place.
            if (resized != null && resized != path) {
                File(path).delete()
            }
            delegate.finishWithSuccess(resized)
        } else {
            delegate.finishWithSuccess(path)
        }
    }

    /**
     * Every sample is appended to writer.samples, but only samples at or after the seek time are
     * written now. With seekTime 5000, a cue starting at 3000 is kept but not written, and one
     * starting at 6000 is written.
     */
    override fun accept(o: Any?) {
        val timedCues = o as TimedCues
        val writer = data as SubtitleWriter
        val startTime = timedCues.startTime
        val encoded = CueCodec.encode(timedCues.duration, timedCues.cues)
        val sample = EncodedSample(startTime, encoded)
        writer.samples.add(sample)
        val seekTime = writer.seekTime
        // -9223372036854775807 marks an unset time
        if (seekTime == -9223372036854775807L || timedCues.startTime >= seekTime) {
            writer.writeSample(sample)
        }
    }

    /**
     * Does nothing when the fragment has no activity; otherwise returns the bundle as an OK result
     * and finishes the activity.
     */
    override fun b(bundle: Bundle?, error: com.facebook.k_2?) {
        val fragment: Fragment = data as com.facebook.internal.j_2
        val activity = fragment.activity
        if (activity != null) {
            val intent = Intent()
            // A null bundle becomes an empty one, so the result intent still exists; the error
            // argument is ignored.
            intent.putExtras(bundle ?: Bundle())
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun createAdaptiveTrackSelection(definition: ExoTrackSelection.Definition): ExoTrackSelection =
        RandomTrackSelection.Factory.a(data as RandomTrackSelection.Factory, definition)

    /**
     * When enabled, loads the report named by data and passes its name and text on only when both
     * message and timestamp were read; when disabled, nothing happens.
     */
    override fun d(enabled: Boolean) {
        val fileName = data as String?
        if (enabled) {
            try {
                val errorReport = ErrorReport(fileName)
                if (errorReport.message != null && errorReport.timestamp != null) {
                    com.bumptech.glide.d_2.r(errorReport.fileName, errorReport.toString())
                }
            } catch (e: Exception) {
                // an unreadable report is skipped
            }
        }
    }

    /**
     * Code 0 runs a core task, 1 a toggle, 6 the do-not-sell flag, and any other code the consent
     * flag. Every branch but 0 replies at once with a one-element list holding null on success, or
     * with the list built from the caught Throwable.
     */
    override fun onMethodCall(message: Any?, reply: ReplyCallback) {
        when (plugin) {
            0 -> {
                val results = ArrayList<Any?>()
                val arguments = message as ArrayList<*>
                // Expects at least two arguments, name first and enabled second; a shorter list
                // throws before any reply is made.
                val name = arguments[0] as String?
                val enabled = arguments[1] as Boolean?
                val result = ListResult(results, reply, 10)
                val source = TaskCompletionSource<Any?>()
                // The task completes source on the cached pool, and listenToResponse passes that
                // outcome to result, so this branch answers through result rather than calling
                // reply directly.
                FlutterFirebasePlugin.cachedThreadPool.execute(CoreTask(name, enabled, source, 1))
                FirebaseCoreHandler.listenToResponse(source, result)
            }

            1 -> {
                val api = data as ToggleApi
                val arguments = message as List<*>
                val toggleMessage = arguments[0] as ToggleMessage
                // Throwable is caught, so any failure, errors included, becomes an error reply
                // instead of leaving the call unanswered.
                val result: List<Any?> = try {
                    (api as ToggleHandler).toggle(toggleMessage)
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorLists.wrapToggleError(e)
                }
                reply.reply(result)
            }

            6 -> {
                val handler = data as DoNotSellHandler
                val arguments = message as List<*>
                val doNotSell = arguments[0] as Boolean
                val result: List<Any?> = try {
                    AppLovinPrivacySettings.setDoNotSell(doNotSell, handler.context)
                    listOf(null)
                } catch (e: Throwable) {
                    FailureList.wrap(e)
                }
                reply.reply(result)
            }

            else -> {
                val handler = data as ConsentHandler
                val arguments = message as List<*>
                val consent = arguments[0] as Boolean
                val result: List<Any?> = try {
                    val metaData = MetaData(handler.context)
                    // The value is set and committed inside the same try, so a failure in either
                    // step produces the error reply.
                    metaData.set("gdpr.consent", consent)
                    metaData.commit()
                    listOf(null)
                } catch (e: Throwable) {
                    ErrorLists.wrapConsentError(e)
                }
                reply.reply(result)
            }
        }
    }

    /**
     * Code 9 cleans the event store and any other code runs the uploader's step; the result is
     * returned to the guard that runs this critical section.
     */
    override fun execute(): Any? = when (plugin) {
        9 -> (data as EventStore).cleanUp()
        else -> Uploader.c(data as Uploader)
    }

    /**
     * Queues work on the owner's executor that completes the completer, and returns a label that
     * names the resulting future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? =
        when (plugin) {
            2 -> {
                val input = data as AudioInput
                input.executor.execute(IndexedRunnable(6, input, completer))
                "AudioSource-release"
            }

            else -> {
                val queue = data as BufferQueue
                queue.encoder.executor.execute(AcquireTask(queue, completer, 1))
                "acquireBuffer"
            }
        }

    /**
     * Forwards the listener in data together with the provider once the deferred value is
     * available.
     */
    override fun handle(provider: Provider<Any?>) {
        RemoteConfigDeferredProxy.a(data as CrashlyticsRemoteConfigListener, provider)
    }

    /**
     * Codes 18 and 19 report a state change, 20 delivers cues, 22 stores a possibly null error and
     * 23 stores the load's data type. Every other code, 24 included, only casts the argument to
     * EventListener, so a wrong argument type still throws.
     */
    override fun invoke(o: Any?) {
        when (plugin) {
            18 -> (o as PlayerListener).onStateChanged(data as PlayerState)
            19 -> (o as PlayerListener).onStateChanged((data as PlayerHolder).info.parameters)
            20 -> (o as PlayerListener).onCues(data as List<*>)
            22 -> (o as MetricsCollector).pendingError = data as PlaybackFailure?
            23 -> {
                val collector = o as MetricsCollector
                collector.ioErrorType = (data as LoadData).dataType
            }

            else -> o as EventListener
        }
    }

    /**
     * On success, completes the pending result and then clears the pending operation; on failure,
     * hands a status error to finishWithError.
     */
    override fun onComplete(task: Task<Any?>) {
        val session = data as SignInSession
        if (task.isSuccessful) {
            // A missing pending operation throws here, and requireNonNull makes a null result
            // throw too, so the ?. call below never skips complete.
            val result = session.pendingOperation.result as ListResult?
            Objects.requireNonNull(result)
            result?.complete()
            session.pendingOperation = null
        } else {
            session.finishWithError("status", "Failed to disconnect.")
        }
    }

    /**
     * Forwards the message unchanged to the bridge in data; a JSONException from it passes on to
     * the caller.
     */
    @Throws(JSONException::class)
    override fun onPostMessage(
        view: WebView,
        message: PostedMessage,
        uri: Uri,
        isMainFrame: Boolean,
        replyProxy: ReplyProxy
    ) {
        (data as WebViewBridgeInterface).onHandleInvocation(view, message, uri, isMainFrame, replyProxy)
    }

    /**
     * Combines the fetch response in data with the fetched container; the returned task is cast
     * without a type check.
     */
    @Suppress("UNCHECKED_CAST")
    override fun then(o: Any?): Task<Any?> =
        ConfigFetchHandler.b(data as ConfigFetchHandler.FetchResponse, o as ConfigContainer) as Task<Any?>

    /**
     * Code 13 pairs the task with the latch in data, 14 with the continuation in data, and any
     * other code with the task in data.
     */
    override fun then(task: Task<Any?>): Any? = when (plugin) {
        13 -> Utils.a(data as CountDownLatch, task)
        14 -> CrashlyticsWorker.e(data as SuccessContinuation<*, *>, task)
        else -> FirebaseRemoteConfig.e(data as Task<*>, task)
    }
}
