/*
 * Exercises the two generic dispatch classes, MultiplexCallback and PluginCallHandler, each built
 * from a target object and a kind number, against real plugin and library objects under
 * Robolectric. Every reply goes into one shared list through a reply callback, and asynchronous
 * replies are awaited by idling the main looper. Each test checks the replies, where an error is a
 * list whose first item names the exception type, and the side effects on the target objects.
 */
package app.bridge

import analytics.MetricsCollector
import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Looper
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.applovin.sdk.AppLovinPrivacySettings
import com.google.android.gms.tasks.Tasks
import com.google.common.collect.ImmutableList
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.unity3d.ads.metadata.MetaData
import consent.ConsentPlugin
import decoder.DecoderCounts
import encoder.BufferQueue
import fetch.DataFetcher
import gdpr.ConsentHandler
import items.Item
import metadata.MetaDataPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import picker.ImageOptions
import picker.PickerDelegate
import playback.PlaybackFailure
import playback.PlayerState
import playback.PlayerStateLog
import player.PlaybackSnapshot
import player.PlayerEventLog
import privacy.DoNotSellHandler
import recording.AudioInput
import render.PlayerHolder
import result.ListResult
import screen.EnabledMessage
import screenlock.ScreenPlugin
import signin.SignInSession
import source.LoadData
import stats.StatsCollector
import stats.StatsTimestamp
import store.StorePlugin
import subtitle.SubtitleWriter
import subtitle.TimedCues
import toggle.ToggleHandler
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException

@RunWith(RobolectricTestRunner::class)
class BridgeJobsTest {
    /**
     * The Robolectric application, used as context and for files and preferences.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every reply from every call lands here, in arrival order.
     */
    private val replies = mutableListOf<Any?>()
    private val reply = core.ReplyCallback { replies += it }
    /**
     * An error reply is a list whose first item equals the given type name.
     */
    private fun isError(value: Any?, type: String) = (value as List<*>)[0] == type

    /**
     * Polls up to 500 times, with a 10 ms sleep each round, for about five seconds, idling the
     * main looper so posted work runs, and returns as soon as enough replies have arrived; it
     * never fails by itself.
     */
    private fun awaitReplies(count: Int) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (replies.size >= count) return
            Thread.sleep(10)
        }
    }

    @Test
    fun firebaseCoreCallsReplyLater() {
        // Clears registered apps so the first call sees none.
        FirebaseApp.clearInstancesForTest()
        MultiplexCallback(CorePlugin(app), 0).handleMessage(null, reply)
        awaitReplies(1)
        // One reply, whose value is an empty list of app names.
        assertEquals(listOf(listOf(listOf<String>())), replies)
        val options = FirebaseOptions.Builder().setApplicationId("1:2:android:3").setProjectId("p").build()
        // Two named apps with the same options.
        for (name in listOf("named", "other")) FirebaseApp.initializeApp(app, options, name)
        MultiplexCallback(CorePlugin(app), 0).handleMessage(null, reply)
        // Sets data collection for the named app to false.
        PluginCallHandler(null, 0).onMethodCall(arrayListOf("named", false), reply)
        // An unknown app name is expected to produce an IllegalStateException error reply.
        PluginCallHandler(null, 0).onMethodCall(arrayListOf("missing", true), reply)
        // Four replies are awaited, and only their presence is checked, not their order.
        awaitReplies(4)
        assertTrue(listOf(listOf(listOf("named", "other")), listOf(null)).all { it in replies })
        assertFalse(FirebaseApp.getInstance("named").isDataCollectionDefaultEnabled)
        assertTrue(replies.any { isError(it, "IllegalStateException") })
    }

    @Test
    fun screenFlagIsToggledAndRead() {
        // With no controller, the read replies with a NullPointerException error.
        val screen = ScreenPlugin(null)
        MultiplexCallback(screen, 1).handleMessage(null, reply)
        // A controller without an activity gives a NoActivityException error instead.
        screen.controller = ScreenPlugin.Controller(null)
        MultiplexCallback(screen, 1).handleMessage(null, reply)
        // A real activity, so that the window flag can be set.
        screen.controller!!.activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Enabling replies null, and the read after it replies EnabledMessage(true).
        PluginCallHandler(ToggleHandler(screen), 1).onMethodCall(listOf(ToggleMessage(true)), reply)
        MultiplexCallback(screen, 1).handleMessage(null, reply)
        // A null enable flag is expected to give a NullPointerException error, matching the
        // non-null assertion in ToggleHandler.
        PluginCallHandler(ToggleHandler(screen), 1).onMethodCall(listOf(ToggleMessage(null)), reply)
        assertTrue(isError(replies[0], "NullPointerException") && isError(replies[1], "NoActivityException"))
        assertEquals(listOf(listOf(null), listOf(EnabledMessage(true))), replies.subList(2, 4))
        assertTrue(isError(replies[4], "NullPointerException"))
    }

    @Test
    fun consentSettingsAreStored() {
        // Four setters, each expected to reply with a list holding only null.
        MultiplexCallback(ConsentPlugin(app), 5).handleMessage(listOf(true), reply)
        MultiplexCallback(MetaDataPlugin(app), 25).handleMessage(listOf(false), reply)
        PluginCallHandler(DoNotSellHandler(app), 6).onMethodCall(listOf(true), reply)
        PluginCallHandler(ConsentHandler(app), 7).onMethodCall(listOf(true), reply)
        assertEquals(List(4) { listOf(null) }, replies)
        // The consent and do-not-sell values must reach the AppLovin privacy settings.
        assertTrue(AppLovinPrivacySettings.hasUserConsent(app) && AppLovinPrivacySettings.isDoNotSell(app))
        // Both flags are stored as strings in the metadata preferences file.
        val stored = app.getSharedPreferences(MetaData.PREFS, 0)
        assertEquals(listOf("false", "true"), listOf(stored.getString("privacy.consent", null), stored.getString("gdpr.consent", null)))
        // A non-Boolean argument throws out of handleMessage instead of becoming an error reply.
        assertTrue(runCatching { MultiplexCallback(ConsentPlugin(app), 5).handleMessage(listOf("yes"), reply) }.exceptionOrNull() is ClassCastException)
    }

    @Test
    fun storeClearingStopsAtTheFirstThrow() {
        // The listeners list is unmodifiable, so clearing it throws.
        val store = StorePlugin(hashMapOf("a" to 1), java.util.Collections.unmodifiableList(mutableListOf<Any>(1)), mutableListOf(2), hashMapOf("c" to 3))
        MultiplexCallback(store, 3).handleMessage(null, reply)
        // The throw becomes an error reply rather than escaping.
        assertTrue(isError(replies[0], "UnsupportedOperationException"))
        // Entries are cleared before listeners, and pending and cache are left as they were.
        assertTrue(store.entries.isEmpty() && store.pending.isNotEmpty() && store.cache.isNotEmpty())
        // With mutable lists the call replies null and empties listeners and cache.
        val empty = StorePlugin(hashMapOf("a" to 1), mutableListOf(1), mutableListOf(2), hashMapOf("c" to 3))
        MultiplexCallback(empty, 3).handleMessage(null, reply)
        assertEquals(listOf(null), replies[1])
        assertTrue(empty.listeners.isEmpty() && empty.cache.isEmpty())
    }

    @Test
    fun futuresCompleteOnTheirExecutors() {
        // An owner that runs work at once on the calling thread, so the futures finish
        // synchronously.
        val direct = DataFetcher.Owner { it.run() }
        assertEquals("data", CallbackToFutureAdapter.getFuture(MultiplexCallback(DataFetcher(direct, Callable { "data" }), 0)).get())
        // A throwing callable must fail the future, and get wraps the failure in
        // ExecutionException.
        val failing = CallbackToFutureAdapter.getFuture(MultiplexCallback(DataFetcher(direct, Callable { error("offline") }), 0))
        assertTrue(runCatching { failing.get() }.exceptionOrNull() is ExecutionException)
        // The executor runs inline and the record is null, so release only sets the flag.
        val input = AudioInput({ it.run() }, null)
        assertEquals(null, CallbackToFutureAdapter.getFuture(PluginCallHandler(input, 2)).get())
        assertTrue(input.released)
        val queue = BufferQueue(BufferQueue.Encoder { it.run() })
        // Two requests wait; the one offered buffer goes to the first, and the second stays
        // pending.
        val buffer = CallbackToFutureAdapter.getFuture(PluginCallHandler(queue, 0))
        val refused = CallbackToFutureAdapter.getFuture(PluginCallHandler(queue, 0))
        val free = ByteBuffer.allocate(4)
        queue.offer(free)
        assertTrue(buffer.get() === free && !refused.isDone)
        // Stopping the queue fails the still-waiting request with an IllegalStateException.
        queue.stop()
        assertTrue(runCatching { refused.get() }.exceptionOrNull()?.cause is IllegalStateException)
    }

    @Test
    fun playerAndStatsEventsReachTheirListeners() {
        val events = PlayerEventLog()
        // Kinds 20 to 22 deliver a snapshot, a text frame and metadata to the event log.
        MultiplexCallback(PlaybackSnapshot(5, true), 20).invoke(events)
        MultiplexCallback(text.TextFrame("hi", 1), 21).invoke(events)
        MultiplexCallback(androidx.media3.common.Metadata("id3"), 22).invoke(events)
        // Metadata is compared by its list of entries.
        assertEquals(listOf<Any?>(PlaybackSnapshot(5, true), text.TextFrame("hi", 1), listOf("id3")), listOf(events.snapshot, events.textFrame, events.metadata!!.entries))
        val states = PlayerStateLog()
        // Later state events replace earlier ones, so the holder's PlayerState(4, false) wins over
        // PlayerState(3, true).
        PluginCallHandler(PlayerState(3, true), 18).invoke(states)
        PluginCallHandler(PlayerHolder(PlayerHolder.Info(PlayerState(4, false))), 19).invoke(states)
        // A plain list is delivered as cues.
        PluginCallHandler(listOf("cue"), 20).invoke(states)
        assertEquals(PlayerState(4, false) to listOf("cue"), states.state to states.cues)
        // Dropped frames add to the existing total, 5 + 2 = 7, while skipped starts at 0 and
        // becomes 3.
        val stats = StatsCollector().apply { droppedTotal = 5 }
        MultiplexCallback(StatsTimestamp(0), DecoderCounts(2, 3)).invoke(stats)
        assertEquals(7 to 3, stats.droppedTotal to stats.skippedTotal)
        val metrics = MetricsCollector()
        val failure = PlaybackFailure("decode")
        // The failure object is kept as the pending error.
        PluginCallHandler(null, failure).invoke(metrics)
        // Load data of type 4 is expected to set the I/O error type to 4.
        PluginCallHandler(null, null, LoadData(4), null, false).invoke(metrics)
        PluginCallHandler(null, "value", 9L).invoke(metrics)
        assertTrue(metrics.pendingError === failure && metrics.ioErrorType == 4)
        // Invoking on an object that is not a listener throws ClassCastException out of invoke.
        assertTrue(runCatching { PluginCallHandler(null, "value", 9L).invoke("not a listener") }.exceptionOrNull() is ClassCastException)
    }

    @Test
    fun pickedImageIsResizedThroughThePendingOptions() {
        val original = File(app.cacheDir, "pick.jpg")
        // A 40 by 20 JPEG written to the cache dir as the picked file.
        original.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }
        val delegate = PickerDelegate()
        // Each pick sets a fresh pending call with its options, then resolves a path.
        fun pick(options: Any?, path: String) {
            delegate.pendingCall = PickerDelegate.PendingCall(options, ListResult(ArrayList(), reply, 0))
            PluginCallHandler(delegate, 0).onPathResolved(path)
        }
        // Without options, the original path comes back unchanged.
        pick(null, original.path)
        // A missing file replies null and leaves the original alone.
        pick(ImageOptions(10.0, null, 100), File(app.cacheDir, "missing.jpg").path)
        assertTrue(original.exists())
        // With resize options, the reply is the scaled_ copy's path and the original is deleted.
        pick(ImageOptions(10.0, null, 100), original.path)
        assertEquals(listOf(listOf(original.path), listOf(null), listOf(File(app.cacheDir, "scaled_pick.jpg").path)), replies)
        assertFalse(original.exists())
        // Each pick consumes the pending call, leaving none.
        assertEquals(null, delegate.pendingCall)
    }

    @Test
    fun subtitlesAreKeptAndWrittenFromTheSeekTime() {
        val out = ByteArrayOutputStream()
        // With seek time 1000, cues that start earlier are kept but not written.
        val writer = SubtitleWriter(out).apply { seekTime = 1000 }
        PluginCallHandler(writer, 0).accept(TimedCues(500, 10, listOf("early")))
        PluginCallHandler(writer, 0).accept(TimedCues(1500, 20, listOf("a", "b")))
        // Both samples are kept, in arrival order.
        assertEquals(listOf(500L, 1500L), writer.samples.map { it.startTime })
        val written = DataInputStream(out.toByteArray().inputStream())
        // Only the sample starting at 1500 was written: start time, then byte length, then bytes.
        assertEquals(1500L, written.readLong())
        // Skips the length field; the sample bytes follow it.
        written.readInt()
        // Inside the sample come duration 20, cue count 2, then each cue as modified UTF.
        assertEquals(listOf(20L, 2, "a", "b"), listOf(written.readLong(), written.readInt(), written.readUTF(), written.readUTF()))
        // Nothing follows, so the sample starting at 500 wrote nothing.
        assertEquals(0, written.available())
    }

    @Test
    fun activityResultsAndSignInEndTheirCalls() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Attached to a real activity so that results and finishing can be checked.
        val fragment = com.facebook.internal.j_2().apply { onAttach(activity) }
        // With an error, the activity gets result code 0 and the error text in its result intent.
        MultiplexCallback(fragment, 0).b(Bundle().apply { putString("k", "v") }, com.facebook.k_2("denied"))
        assertEquals(0, shadowOf(activity).resultCode)
        assertEquals("denied", shadowOf(activity).resultIntent.getStringExtra(com.facebook.internal.C_2.ERROR_KEY))
        // Without a bundle, the result code becomes -1 and the activity finishes.
        PluginCallHandler(fragment, 0).b(null, com.facebook.k_2("ignored"))
        assertTrue(shadowOf(activity).resultCode == -1 && activity.isFinishing)
        val session = SignInSession()
        // Each disconnect needs its own pending operation, since ending one clears it.
        session.pendingOperation = SignInSession.PendingOperation("disconnect", ListResult(ArrayList(), reply, 0))
        // A failed task ends with the status error "Failed to disconnect.".
        PluginCallHandler(session, 0).onComplete(Tasks.forException(IllegalStateException()))
        session.pendingOperation = SignInSession.PendingOperation("disconnect", ListResult(ArrayList(), reply, 0))
        // A successful task replies null.
        PluginCallHandler(session, 0).onComplete(Tasks.forResult(null))
        assertEquals(listOf(listOf("status", "Failed to disconnect.", null), listOf(null)), replies)
        assertEquals(null, session.pendingOperation)
    }

    @Test
    fun errorReportIsHandedOnOnlyWhenComplete() {
        // This report has both message and timestamp; the next lacks a timestamp, and the third is
        // not valid JSON.
        val full = File(app.filesDir, "full.json").apply { writeText("""{"message":"boom","timestamp":7}""") }
        val partial = File(app.filesDir, "partial.json").apply { writeText("""{"message":"boom"}""") }
        val broken = File(app.filesDir, "broken.json").apply { writeText("{") }
        for (file in listOf(full, partial, broken)) PluginCallHandler(file.path, 0).d(true)
        // A false flag with a missing file must add nothing.
        PluginCallHandler(File(app.filesDir, "absent").path, 0).d(false)
        // Only the complete report is kept, mapped from its path to its JSON text.
        assertEquals(mapOf(full.path to """{"message":"boom","timestamp":7}"""), com.bumptech.glide.d_2.reports)
    }

    @Test
    fun smallCallbacksForwardTheirValues() {
        val scored = trackselection.ScoredTrack("t1", true)
        // An exact id scores 1, a group:track id whose track part matches scores 1, and another id
        // scores 0.
        val scores = listOf("t1", "g:t1", "t2").map { MultiplexCallback(androidx.media3.common.b_2(it), 0).getScore(scored) }
        assertEquals(listOf(1, 1, 0), scores)
        // An unsupported track scores 0 even when the id matches.
        assertEquals(0, MultiplexCallback(androidx.media3.common.b_2("t1"), 0).getScore(trackselection.ScoredTrack("t1", false)))
        val flac = com.google.android.exoplayer2.extractor.FlacStreamMetadata(44100, 88200)
        // 1,000,000 maps to 44100, and 5,000,000 maps to 88199, just under the second constructor
        // value.
        assertEquals(listOf(44100L, 88199L), listOf(1_000_000L, 5_000_000L).map { MultiplexCallback(flac, 0).timeUsToTargetTime(it) })
        val receiver = values.ValueReceiver()
        // The receiver keeps the forwarded value.
        MultiplexCallback(receiver, 0).forwardValue("v")
        val items = ImmutableList.builder<Item>()
        // The consumer adds the item to the list builder.
        MultiplexCallback(items, 0).accept(Item("i"))
        assertEquals("v" to listOf(Item("i")), receiver.value to items.build())
        val bridge = com.unity3d.services.core.webview.bridge.WebViewBridgeInterface()
        val message = web.PostedMessage("{}")
        // The same message must reach the callback list and the invocation list, once each.
        MultiplexCallback(bridge, 0).onPostMessage(null, message, null, true, null)
        // The trailing lambda is the reply proxy, which does nothing here.
        PluginCallHandler(bridge, 0).onPostMessage(android.webkit.WebView(app), message, android.net.Uri.EMPTY, true) {}
        assertTrue(bridge.callbacks.single() === message && bridge.invocations.single() === message)
    }

    @Test
    fun sdkForwardersReachTheirStandIns() {
        val initializer = com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer()
        val uploader = com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader()
        // Two calls return their store's value, and two return null after running their target
        // once.
        val results = listOf(
            MultiplexCallback(com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore { "metrics" }, 9).execute(),
            PluginCallHandler(com.google.android.datatransport.runtime.scheduling.persistence.EventStore { 3 }, 9).execute(),
            MultiplexCallback(initializer, 0).execute(), PluginCallHandler(uploader, 0).execute()
        )
        assertEquals(listOf<Any?>("metrics", 3, null, null), results)
        val analytics = com.google.firebase.crashlytics.AnalyticsDeferredProxy()
        MultiplexCallback(analytics, 0).logEvent("open", null)
        val latch = java.util.concurrent.CountDownLatch(1)
        // Kind 13 is expected to count the latch down once the task completes.
        PluginCallHandler(latch, 13).then(Tasks.forResult(null))
        var token: String? = null
        // The token is expected to arrive through onSuccess.
        MultiplexCallback(object : com.google.android.gms.ads.mediation.rtb.SignalCallbacks {
            override fun onSuccess(signals: String) { token = signals }
            override fun onFailure(error: String) {}
        }, 0).onUnityAdsTokenReady("t")
        // The continuation's task result comes back, turning v into v!.
        val chained = PluginCallHandler(com.google.android.gms.tasks.SuccessContinuation<Any?, Any?> { Tasks.forResult("$it!") }, 14).then(Tasks.forResult("v"))
        // With a seeded Random and a definition of 4, the selected index is expected to be 4.
        val selection = PluginCallHandler(com.google.android.exoplayer2.trackselection.RandomTrackSelection.Factory(java.util.Random(1)), 0)
            .createAdaptiveTrackSelection(com.google.android.exoplayer2.trackselection.ExoTrackSelection.Definition(4))
        assertTrue(initializer.runs == 1 && uploader.runs == 1 && analytics.events == listOf("open") && latch.count == 0L)
        assertEquals(listOf<Any?>("t", "v!", 4), listOf(token, (chained as com.google.android.gms.tasks.Task<*>).result, selection.selectedIndex))
    }
}
