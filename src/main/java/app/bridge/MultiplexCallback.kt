/*
 * Implements many single-method callback interfaces in one class and forwards each call to
 * `target`, cast to whatever type that method expects. Methods shared by several roles
 * (`handleMessage`, `execute`, `invoke`, `then`) switch on `kind` to choose both the cast and the
 * action. A `kind` that does not match the object in `target` throws ClassCastException only when
 * the callback fires, not at construction. Most `handleMessage` branches catch Throwable inside
 * the call and reply with a wrapped error list rather than throwing.
 */
package app.bridge

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.Display
import android.view.WindowManager
import android.webkit.WebView

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.media3.common.Metadata

import channel.IncomingMessageHandler

import com.applovin.sdk.AppLovinPrivacySettings
import com.facebook.internal.C_2
import com.facebook.internal.L_2
import com.google.ads.mediation.unity.UnityMediationAdapter
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.collect.ImmutableList
import com.google.firebase.crashlytics.AnalyticsDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.analytics.AnalyticsEventLogger
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.unity3d.ads.IUnityAdsTokenListener
import com.unity3d.ads.metadata.MetaData
import com.unity3d.services.core.webview.bridge.WebViewBridgeInterface

import consent.ConsentApi
import consent.ConsentPlugin

import decoder.DecoderCounts

import errors.ConsentErrors

import fetch.DataFetcher
import fetch.FetchRunnable

import io.flutter.plugins.firebase.core.FlutterFirebasePlugin

import items.Item

import messages.MessageReply

import metadata.MetaDataApi
import metadata.MetaDataPlugin

import org.json.JSONException

import player.PlaybackSnapshot
import player.PlayerListener

import reply.ReplyErrors

import results.ReplyCallback

import screen.EnabledMessage
import screen.ScreenApi

import screenlock.NoActivityException
import screenlock.ScreenPlugin

import stats.StatsCollector
import stats.StatsTimestamp

import store.StorePlugin

import text.TextFrame

import trackselection.FormatUtil
import trackselection.ScoredTrack
import trackselection.TrackScorer

import util.ItemConsumer
import util.ListenerEvent

import v4.StoreErrors

import values.ValueListener
import values.ValueReceiver

import webmessage.PostMessageListener
import webmessage.PostReplyProxy
import webmessage.PostedMessage

// Merged callback: `kind` picks the behaviour in the methods that switch on it;
// `target` is the receiver every method casts and forwards to.
class MultiplexCallback(@JvmField val target: Any, @JvmField val kind: Int) :
    IncomingMessageHandler, ItemConsumer, CallbackToFutureAdapter.Resolver<Any?>, com.applovin.impl.sdk.c_2.b_2, L_2,
    IUnityAdsTokenListener, SynchronizationGuard.CriticalSection<Any?>,
    BinarySearchSeeker.SeekTimestampConverter, VideoFrameReleaseHelper.DisplayHelper.Listener, AnalyticsEventLogger,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Transformer<Any?, Any?>, PostMessageListener,
    ListenerEvent, ValueListener, TrackScorer {

    // Stats update (kind 23); the event time is not used.
    constructor(eventTime: StatsTimestamp, counts: DecoderCounts) : this(counts, 23)

    /**
     * Any `kind` not listed here, including unknown ones, reaches the store-clearing branch.
     */
    override fun handleMessage(arguments: Any?, result: MessageReply) {
        when (kind) {
        0 -> {
            val replies = ArrayList<Any?>()
            // This branch never calls `result.reply` itself; `result` is handed to the callback
            // that `attachResult` links to `source`.
            val callback = ReplyCallback(replies, result, 13)
            val plugin = target as CorePlugin
            val source = TaskCompletionSource<Any?>()
            // The task runs on the cached pool, so `handleMessage` returns before `source`
            // completes.
            FlutterFirebasePlugin.cachedThreadPool.execute(CoreTask(plugin, source, 1))
            CorePlugin.attachResult(source, callback)
        }
        1 -> {
            val holder = target as ScreenApi
                val message =
                    try {
                        // A null controller throws NullPointerException here, which the catch
                        // below turns into an error reply, as it does for a missing activity.
                        val controller = (holder as ScreenPlugin).controller!!
                        val window = controller.activity
                            ?: throw NoActivityException()
                        // The reply reports whether the window keeps the screen on.
                        val enabled = (window.window.attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0
                        // A success reply is a one-element list holding the message.
                        listOf(EnabledMessage(enabled))
                    } catch (exception: Throwable) {
                        ReplyErrors.wrapScreenError(exception)
                    }
                result.reply(message)
        }
        5 -> {
            val holder = target as ConsentApi
                // The argument casts sit outside the try, so a list that is not shaped as
                // expected, or has no Boolean at index 0, throws to the caller and no reply is
                // sent.
                val item = arguments as List<*>
                val hasUserConsent = item[0] as Boolean
                val message =
                    try {
                        val applicationContext = (holder as ConsentPlugin).context
                        AppLovinPrivacySettings.setHasUserConsent(
                            hasUserConsent,
                            applicationContext,
                        )
                        // A success with no value is sent as a list holding a single null.
                        listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        ConsentErrors.wrapError(exception)
                    }
                result.reply(message)
        }
        25 -> {
            val holder = target as MetaDataApi
                val item = arguments as List<*>
                val arg = item[0] as Boolean
                val message =
                    try {
                        val context = (holder as MetaDataPlugin).context
                        val metaData = MetaData(context)
                        // The value is only staged; `commit` on the next line applies it.
                        metaData.set("privacy.consent", arg)
                        metaData.commit()
                        listOf<Any?>(null)
                    } catch (exception: Throwable) {
                        ReplyErrors.wrapMetaDataError(exception)
                    }
                result.reply(message)
        }
        else -> {
            val store = target as StorePlugin
                val message = try {
                    // The four collections are cleared in order; if one throws, those already
                    // cleared stay empty and the caller gets the wrapped error.
                    store.entries.clear()
                    store.listeners.clear()
                    store.pending.clear()
                    store.cache.clear()
                    listOf<Any?>(null)
                } catch (exception: Throwable) {
                    StoreErrors.wrapError(exception)
                }
                result.reply(message)
        }
    }
    }

    /**
     * Starts the fetch on the owner's executor, which finishes the future through `completer`; the
     * returned string is only the label of the resulting future.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val arg = target as DataFetcher
            arg.owner.executor.execute(FetchRunnable(arg, completer, 0))
            return "fetchData"
    }

    override fun handle(provider: Provider<Any?>) {
        CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    override fun onUnityAdsTokenReady(token: String?) {
        // A null token is forwarded unchanged.
        UnityMediationAdapter.a(target as SignalCallbacks, token)
    }

    /**
     * Each accepted value is added to the builder `target`; a value that is not an `Item` throws
     * ClassCastException.
     */
    override fun accept(value: Any?) {
        (target as ImmutableList.Builder<Item>).add(value as Item)
    }

    override fun b(outcome: Bundle?, throwable: com.facebook.k_2?) {
        val wrapped = target as com.facebook.internal.j_2
            val fragmentActivity = wrapped.activity
            // With no activity attached there is nothing to finish, so the result is dropped.
            if (fragmentActivity == null) {
                return
            }
            val intent = fragmentActivity.intent
            // RESULT_OK is sent only when there is no throwable; any throwable gives
            // RESULT_CANCELED. The result intent carries the bundle or the error.
            fragmentActivity.setResult(if (throwable == null) Activity.RESULT_OK else Activity.RESULT_CANCELED, C_2.e(intent, outcome, throwable))
            // `setResult` must come before `finish` so the caller receives the result intent.
            fragmentActivity.finish()
    }

    /**
     * `kind` 9 returns the stored client metrics; any other `kind` delegates to `WorkInitializer`
     * and returns its value.
     */
    override fun execute(): Any? {
        return when (kind) {
            9 -> ((target as ClientHealthMetricsStore).loadClientMetrics())
            else -> WorkInitializer.a(target as WorkInitializer)
        }
    }

    /**
     * Kinds 20 to 22 pass `target` to the listener as a playback snapshot, a text frame or
     * metadata; every other `kind` adds decoder counts into a stats collector.
     */
    override fun invoke(listener: Any?) {
        when (kind) {
            20 -> (listener as PlayerListener).onPlaybackSnapshot(target as PlaybackSnapshot)
            21 -> (listener as PlayerListener).onTextFrame(target as TextFrame)
            22 -> (listener as PlayerListener).onMetadata(target as Metadata)
            else -> {
                          val state = listener as StatsCollector
                          val counts = target as DecoderCounts
                          // Totals accumulate across calls: `droppedTotal` 5 plus a `droppedCount`
                          // of 2 becomes 7, and skipped counts add the same way.
                          state.droppedTotal += counts.droppedCount
                          state.skippedTotal += counts.skippedCount
            }
        }
    }

    override fun forwardValue(value: String?) {
        (target as ValueReceiver).receive(value)
    }

    override fun logEvent(name: String?, bundle: Bundle?) {
        AnalyticsDeferredProxy.b(target as AnalyticsDeferredProxy, name, bundle)
    }

    /**
     * `kind` 15 hands the task to the session reporting coordinator; any other `kind` treats
     * `target` as a Runnable and passes it with the task to `CrashlyticsWorker`.
     */
    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            15 -> (SessionReportingCoordinator.b(target as SessionReportingCoordinator, task))
            else -> CrashlyticsWorker.d(target as Runnable, task)
        }
    }

    override fun a(event: com.applovin.impl.sdk.c_2.a_2) {
        com.applovin.impl.sdk.d_2.a(target as com.applovin.impl.sdk.d_2, event)
    }

    /**
     * Scores a track 1 when its match key equals the target's `n` or the key from
     * `FormatUtil.alternateKey`, and `isCompatible` also passes with `false`; any other track
     * scores 0.
     */
    override fun getScore(format: Any?): Int {
        val input = format as ScoredTrack
            val self = target as androidx.media3.common.b_2
            val formatId = self.n
            val key = input.matchKey
            // For example, a key that matches the alternate key but fails `isCompatible` scores 0,
            // and a compatible track whose key matches neither also scores 0.
            return if ((key == formatId || key == FormatUtil.alternateKey(self)) && input.isCompatible(self, false)) 1 else 0
    }

    override fun onDefaultDisplayChanged(defaultDisplay: Display?) {
        VideoFrameReleaseHelper.a(target as VideoFrameReleaseHelper, defaultDisplay)
    }

    /**
     * Maps a time in microseconds to a FLAC sample number, which the binary search then uses as
     * its target.
     */
    override fun timeUsToTargetTime(timeUs: Long): Long {
        return ((target as FlacStreamMetadata).getSampleNumber(timeUs))
    }

    override fun apply(event: Any?): Any? {
        // The event must be a SessionEvent; anything else throws ClassCastException before
        // reaching the logger.
        return EventGDTLogger.a(target as EventGDTLogger, event as SessionEvent)
    }

    @Throws(JSONException::class)
    override fun onPostMessage(
        webView: WebView?,
        message: PostedMessage?,
        sourceOrigin: Uri?,
        isMainFrame: Boolean,
        replyProxy: PostReplyProxy?,
    ) {
        val messageListener = target as WebViewBridgeInterface
            // All five arguments go to the bridge unchanged, and a JSONException from it
            // propagates to the caller, as declared above.
            messageListener.onHandleCallback( webView,  message,  sourceOrigin,  isMainFrame,  replyProxy)
    }
}
