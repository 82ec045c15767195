/*
 * Checks DispatchTask, a Runnable built from a target, an integer kind and two arguments (one
 * constructor instead takes a bridge, a future chain and a result callback). Each test calls
 * `run()` directly on the test thread, which Robolectric treats as the main thread, then checks
 * the state left on the target. `offMain` runs a block on a separate thread and joins it, so
 * branches that check the calling thread can be tried from both sides. `direct` runs submitted
 * work inline, so callbacks fire before `run()` returns.
 */
package app.channel

import android.app.Activity
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.audio.AudioController
import app.audio.AudioSource
import app.camerax.InstanceManager
import app.camerax.ResultCallback
import app.common.CompactMap
import app.common.SelectionState
import app.core.CameraCaptureCallback
import app.core.SessionConfigBuilder
import app.core.StateListener
import app.core.Timebase
import app.dispatch.SurfaceRequest
import app.encoder.EncodeError
import app.encoder.EncoderCallback
import app.encoder.EncoderImpl
import app.encoder.EncoderOwner
import app.encoder.ObservableState
import app.encoder.SurfaceInput
import app.futures.FutureChain
import app.messaging.MessageCodec
import app.pigeon.ChannelBridge
import app.provider.CameraProvider
import app.quirks.DeviceQuirks
import app.recorder.Recorder
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.common.util.concurrent.Futures
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import firebasecore.InitializeResponse
import io.flutter.plugins.firebase.core.FlutterFirebasePluginRegistry
import messaging.Messenger
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
class DispatchTaskTest {
    private val context = RuntimeEnvironment.getApplication()
    private val direct = Executor { it.run() }
    /**
     * The result is captured with runCatching on the worker thread. `join` makes the write visible
     * before it is read, and `getOrThrow` rethrows any failure on the caller's thread.
     */
    private fun <T> offMain(block: () -> T): T {
        var result: Result<T>? = null
        Thread { result = runCatching(block) }.apply { start(); join() }
        return result!!.getOrThrow()
    }

    @Test
    fun smallBranchesActOnTheirTargets() {
        val monitor = RequestMonitor()
        val done = Futures.immediateFuture(1)
        monitor.requests += done
        // Kind 0 on a monitor removes the completed future from its request list, which leaves the
        // list empty.
        DispatchTask(monitor, 0, null, done).run()
        val liveData = androidx.lifecycle.F_2()
        val old = app.core.Observer {}
        val new = app.core.Observer {}
        liveData.f(old)
        // After kind 1 with the old and new observers, the observer list is exactly [new].
        DispatchTask(LiveDataHolder(liveData), 1, old, new).run()
        val ran = mutableListOf<String>()
        // SelectionState(false) with kind 2 runs the second runnable, and ModeState(true) with
        // kind 4 runs the first, giving "second" then "first".
        DispatchTask(SelectionState(false), 2, Runnable { ran += "first" }, Runnable { ran += "second" }).run()
        DispatchTask(app.state.ModeState(true), 4, Runnable { ran += "first" }, Runnable { ran += "second" }).run()
        val entry = java.util.AbstractMap.SimpleEntry<String?, String?>("k", "v")
        // Kind 3 hands the entry to the consumer, which records its value "v".
        DispatchTask(com.facebook.applinks.a_2(), 3, app.common.EntryConsumer { ran += it!!.value!! }, entry).run()
        assertTrue(monitor.requests.isEmpty() && liveData.observers == listOf(new))
        assertEquals(listOf("second", "first", "v"), ran)
    }

    @Test
    fun cameraProviderIsAddedAndAnnouncedOnce() {
        val channels = mutableListOf<String>()
        val messenger = object : Messenger {
            override fun send(channel: String, message: ByteBuffer?, callback: ((ByteBuffer?) -> Unit)?) {
                channels += channel
                // Every send is answered at once with the payload [null], so the provider
                // announcement completes synchronously.
                callback!!(ByteBuffer.wrap("[null]".toByteArray()))
            }
        }
        val bridge = ChannelBridge(8, messenger, "host", MessageCodec(), null).apply { instanceManager = InstanceManager() }
        val ids = mutableListOf<Any?>()
        val callback = object : ResultCallback {
            override fun success(result: Any?) { ids += result }
            override fun error(error: Throwable) { ids += error }
        }
        val provider = Futures.immediateFuture(CameraProvider())
        DispatchTask(bridge, FutureChain(provider), callback).run()
        // Running twice with the same provider sends only one create message, and both runs report
        // the same id, 65536L. The second run therefore does not announce the provider again.
        DispatchTask(bridge, FutureChain(provider), callback).run()
        // A failed future reaches the callback's error path as an ExecutionException.
        DispatchTask(bridge, FutureChain(Futures.immediateFailedFuture<Any>(IllegalStateException())), callback).run()
        assertEquals(listOf("dev.flutter.pigeon.ProcessCameraProviderFlutterApi.create"), channels)
        assertEquals(listOf<Any?>(65536L, 65536L), ids.take(2))
        assertTrue(ids[2] is java.util.concurrent.ExecutionException)
    }

    @Test
    fun surfaceRequestBuildsOneEncoderSession() {
        // Registers an AVC encoder with Robolectric's codec shadow, so the recorder can create an
        // encoder for this request.
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        val recorder = Recorder(direct)
        val stale = SurfaceRequest()
        recorder.surfaceRequest = stale
        val request = SurfaceRequest()
        // Kind 6 services the stale request, installs the new request and its timebase, and builds
        // one encoder session whose ready future resolves to its encoder.
        DispatchTask(recorder, 6, request, Timebase.UPTIME).run()
        val session = recorder.encoderSession
        assertTrue(stale.isServiced() && recorder.surfaceRequest === request && recorder.timebase == Timebase.UPTIME)
        assertTrue(session.surfaceRequest === request && session.encoder != null && session.readyFuture!!.get() === session.encoder)
        assertEquals(4, session.state)
        assertTrue(recorder.configuredSession === session)
        // Configuring a new request releases the session built above and stops it from being the
        // configured session.
        recorder.configure(SurfaceRequest(), null, true)
        assertTrue(session.releasedFuture!!.isDone && recorder.configuredSession !== session)
        recorder.encoderSession = session
        session.state = 2
        // With the session put back in state 2, kind 7 on the same request keeps it as the
        // recorder's encoder session. The next call, with a request that will not provide a
        // surface, also returns without throwing.
        DispatchTask(app.recorder.SurfaceRequestHandler(recorder), 7, request, null).run()
        assertTrue(recorder.encoderSession === session)
        DispatchTask(app.recorder.SurfaceRequestHandler(recorder), 7, SurfaceRequest().apply { willNotProvideSurface() }, null).run()
        session.state = 9
        // In state 9 the same call throws IllegalStateException, and the recorder still holds the
        // same session afterwards.
        assertTrue(runCatching { DispatchTask(app.recorder.SurfaceRequestHandler(recorder), 7, request, null).run() }.exceptionOrNull() is IllegalStateException)
        assertTrue(recorder.encoderSession === session)
    }

    @Test
    fun captureCallbackIsDetachedOnlyOnTheMainThread() {
        val builder = SessionConfigBuilder()
        val callback = CameraCaptureCallback()
        builder.captureConfigBuilder.captureCallbacks += callback
        builder.singleCaptureCallbacks += callback
        val cancelled = AtomicBoolean()
        // Off the main thread, kind 8 throws IllegalStateException before setting the flag, so the
        // flag stays false and both callback lists keep the callback.
        assertTrue(offMain { runCatching { DispatchTask(cancelled, 8, builder, callback).run() } }.exceptionOrNull() is IllegalStateException)
        assertFalse(cancelled.get())
        DispatchTask(cancelled, 8, builder, callback).run()
        // On the main thread, the same task sets the flag and removes the callback from both the
        // repeating and single-capture lists.
        assertTrue(cancelled.get() && builder.captureConfigBuilder.captureCallbacks.isEmpty() && builder.singleCaptureCallbacks.isEmpty())
    }

    @Test
    fun firebaseMessagesCompleteTheirSources() {
        // Clears registered Firebase apps, so the default app and the app named "other" can be
        // initialized fresh in this test.
        FirebaseApp.clearInstancesForTest()
        val options = FirebaseOptions.Builder().setApiKey("key").setApplicationId("1:2:android:3").setProjectId("p").build()
        val default = FirebaseApp.initializeApp(context, options)
        val other = FirebaseApp.initializeApp(context, options, "other")
        // Constants registered under a plugin channel name are expected in the initialize
        // response's plugin constants.
        FlutterFirebasePluginRegistry.constants["plugins.flutter.io/firebase_x"] = mapOf("c" to 1)
        val initialized = TaskCompletionSource<Any?>()
        // Kind 9 is run on a worker thread, and it completes the source with an InitializeResponse
        // carrying the app's name, API key and project id.
        offMain { DispatchTask(null, 9, other, initialized).run() }
        val message = initialized.task.result as InitializeResponse
        assertEquals(listOf<Any?>("other", "key", "p"), listOf(message.name, message.options!!.apiKey, message.options!!.projectId))
        assertTrue(message.pluginConstants!!.containsKey("plugins.flutter.io/firebase_x"))
        val results = List(4) { TaskCompletionSource<Any?>() }
        // For the default app, kind 10 yields a collection-enabled map with value true, while for
        // "other" it yields an empty CompactMap.
        DispatchTask(app.crashlytics.CrashlyticsPlugin(), 10, results[0], default).run()
        DispatchTask(app.crashlytics.CrashlyticsPlugin(), 10, results[1], other).run()
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance(other).values["flag"] = com.google.firebase.remoteconfig.FirebaseRemoteConfigValue("on", 2)
        // Kind 13 reports each remote-config value seeded above under "parameters", as a map of
        // its string value and source.
        DispatchTask(null, 13, other, results[2]).run()
        // Kind 14 reads "enabled" from the map and echoes it as isAutoInitEnabled.
        DispatchTask(null, 14, mapOf("enabled" to false), results[3]).run()
        assertEquals(mapOf("isCrashlyticsCollectionEnabled" to true), results[0].task.result)
        assertTrue((results[1].task.result as CompactMap).isEmpty())
        assertEquals(mapOf("flag" to mapOf("value" to "on", "source" to 2)), (results[2].task.result as Map<*, *>)["parameters"])
        assertEquals(mapOf("isAutoInitEnabled" to false), results[3].task.result)
        val missing = TaskCompletionSource<Any?>()
        // With no "enabled" key, the source fails with NullPointerException. The failure goes to
        // the task rather than being thrown out of `run()`.
        DispatchTask(null, 14, emptyMap<String, Any?>(), missing).run()
        assertTrue(missing.task.exception is NullPointerException)
    }

    @Test
    fun audioCallbacksRegisterOnlyBeforeStart() {
        val source = AudioSource()
        val listener = app.camerax.FutureListener(5, null, null)
        // In the initial state, kind 11 stores both the executor and the audio callback on the
        // source.
        DispatchTask(source, 11, direct, listener).run()
        assertTrue(source.callbackExecutor === direct && source.audioCallback === listener)
        source.state = 2
        // Once the source's state is 2, registering again fails with an AssertionError.
        assertTrue(runCatching { DispatchTask(source, 11, direct, null).run() }.exceptionOrNull() is AssertionError)
        val controller = AudioController()
        val callback = app.recorder.AudioStateCallback {}
        val executor = app.executor.SequentialExecutor(direct)
        // Kind 12 stores the state callback and the sequential executor on the controller's audio
        // stream.
        DispatchTask(controller, 12, callback, executor).run()
        assertTrue(controller.audioStream.callback === callback && controller.audioStream.executor === executor)
    }

    @Test
    fun fragmentStepsReachTheirStandIns() {
        val container = FrameLayout(context).also { Robolectric.setupActivity(Activity::class.java).setContentView(it) }
        // The child is 5 by 8 with left and top margins of 2 and 3. The looper is idled so layout
        // runs before positions are read.
        val child = View(context).also { container.addView(it, FrameLayout.LayoutParams(5, 8).apply { setMargins(2, 3, 0, 0) }) }
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { container.getLocationOnScreen(it) }
        val rect = Rect()
        // Kind 17 writes the child's on-screen bounds into the rect. If the container sits at (x,
        // y), the rect is (x + 2, y + 3, x + 7, y + 11), since right = left + 5 and bottom = top +
        // 8.
        DispatchTask(null, 17, child, rect).run()
        container.startViewTransition(child)
        // `startViewTransition` keeps the removed child attached as a disappearing view until kind
        // 15 runs below, after which the child has no parent.
        container.removeView(child)
        val effect = androidx.fragment.app.e_2()
        DispatchTask(container, 15, child, effect).run()
        val outFragment = object : androidx.fragment.app.Fragment() {
            var asked = false
            override fun getEnterTransitionCallback(): Any? = null.also { asked = true }
        }
        // Kind 16 with the two wrapped fragments is expected to ask the outgoing fragment for its
        // enter-transition callback, which sets `asked`.
        DispatchTask(androidx.fragment.app.B0_2(androidx.fragment.app.Fragment()), 16, androidx.fragment.app.B0_2(outFragment), androidx.fragment.app.n_2().apply { o = true }).run()
        assertTrue(effect.c.a.completed && child.parent == null && rect == Rect(at[0] + 2, at[1] + 3, at[0] + 7, at[1] + 11) && outFragment.asked)
    }

    @Test
    fun encoderStopFlushesOrStopsThenRestarts() {
        ShadowMediaCodec.addEncoder("video/avc", ShadowMediaCodec.CodecConfig(64, 64) { _, _ -> })
        // Each helper encoder is created from the factory with its codec started, the given state
        // set and a surface input attached.
        fun encoder(state: Int) = app.encoder.EncoderFactory().create(app.recorder.VideoSpec("video/avc", 64, 64)).apply {
            mediaCodec.start()
            this.state = state
            input = SurfaceInput()
        }
        var stopped = 0
        val flushed = encoder(6)
        // From state 6 with a non-empty buffer list, kind 19 moves to state 3 without flushing the
        // codec and runs the stop runnable once.
        DispatchTask(flushed, 19, listOf("buffer"), Runnable { stopped++ }).run()
        assertEquals(3, flushed.state)
        assertFalse(flushed.codecFlushed)
        // The quirk list is global, so it is cleared after use to keep other tests from seeing the
        // quirk.
        DeviceQuirks.quirks.all += androidx.camera.video.internal.compat.quirk.StopCodecAfterSurfaceRemovalCrashMediaServerQuirk()
        val released = encoder(7)
        // With the quirk present, kind 19 moves an encoder in state 7 to state 9 and one in state
        // 5 to state 2.
        DispatchTask(released, 19, emptyList<Any>(), null).run()
        val restarted = encoder(5)
        DispatchTask(restarted, 19, emptyList<Any>(), null).run()
        DeviceQuirks.quirks.all.clear()
        assertEquals(listOf(9, 2, 1), listOf(released.state, restarted.state, stopped))
    }

    @Test
    fun encoderCallbacksAndObservers() {
        val events = mutableListOf<Any?>()
        val callback = object : EncoderCallback {
            override fun onEncodeStart() { events += "start" }
            override fun onError(error: EncodeError) { events += error.message to error.cause }
        }
        val cause = RuntimeException()
        // Kind 0 on an EncoderCallback reports the message and cause through `onError`.
        DispatchTask(callback, 0, "failed", cause).run()
        val owner = EncoderOwner(EncoderImpl(MediaCodec.createByCodecName("c2.android.avc.encoder").also { it.release() }, "VideoEncoder", MediaFormat()))
        // Kind 21 with the direct executor delivers `onEncodeStart`. With a rejecting executor
        // nothing is delivered and no exception escapes, and in state 8 nothing is delivered
        // either.
        DispatchTask(owner, 21, direct, callback).run()
        DispatchTask(owner, 21, Executor { throw RejectedExecutionException() }, callback).run()
        owner.encoder.state = 8
        DispatchTask(owner, 21, direct, callback).run()
        val state = ObservableState("current")
        val listener = StateListener { events += it }
        // Kind 20 records the listener with its executor and immediately passes it the current
        // value "current".
        DispatchTask(state, 20, listener, direct).run()
        assertEquals(listOf<Any?>("failed" to cause, "start", "current"), events)
        assertTrue(state.observers[listener] === direct)
    }

    @Test
    fun adBranchesForwardToTheSdk() {
        DispatchTask(null, 22, null, null).run()
        DispatchTask(null, 24, "a", "b").run()
        var creative: String? = null
        // Kind 27 passes its string argument to the review listener as the first parameter.
        DispatchTask(com.applovin.mediation.MaxAdReviewListener { id, _ -> creative = id }, 27, "creative", null).run()
        // Kind 40 forwards "unit" as the second argument of the fullscreen ad call recorded below.
        DispatchTask(null, 40, "unit", null).run()
        assertEquals("c", com.applovin.impl.a1_2.calls.last()[0])
        assertEquals("creative" to "unit", creative to com.applovin.impl.mediation.ads.MaxFullscreenAdImpl.calls.last()[1])
        assertEquals(listOf<Any?>(null, "a", "b"), com.applovin.impl.adview.a_2.calls.last().toList())
    }
}
