/*
 * Robolectric tests for camera-side helpers that are dispatched by an integer type. MessageHandler
 * wraps a target and a type and acts as message handler, future resolver and listener. ToggleTask
 * applies a boolean to a target by type, and SharedStreamBuilder prepares options for a shared
 * stream. Endpoint replies are appended to replies in order, so assertions index them by position.
 * Options travel as OptionsSnapshot objects wrapped in ConfigWrapper and reach a CameraControlCore
 * only while it is active, which the first test traces step by step.
 */
package camera

import android.os.Looper
import androidx.concurrent.futures.CallbackToFutureAdapter
import audio.AudioSource
import camera2.CameraControlCore
import camera2.CameraCore
import camerax.HostApiImpl
import camerax.InstanceQuery
import camerax.InstanceRegistry
import camerax.RegistryHolder
import camerax.ResolutionTarget
import camerax.SizeData
import core.CanceledOperationException
import core.FocusResult
import impl.CaptureKind
import impl.ConfigOption
import impl.MutableOptionsStore
import impl.OptionsSnapshot
import impl.UseCaseOptions
import messaging.Endpoint
import messaging.InstanceRemover
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import output.OutputListener
import playback.PlayerImpl
import playback.PlayerStateLog
import sharing.SharedStream
import sharing.SharedStreamOptions
import targetconfig.TargetOptions
import video.AudioSourceHolder
import video.VideoRecorder
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

@RunWith(RobolectricTestRunner::class)
class CameraJobsTest {
    /**
     * A single Int option; its value shows which options reached the core.
     */
    private val zoom = ConfigOption("zoom", Int::class.javaObjectType)
    private val replies = mutableListOf<Any?>()
    private val registry = InstanceRegistry()
    private val endpoint = Endpoint(proxy.ProxyFactory(), registry) { replies += it }

    /**
     * Builds immutable options that hold only zoom set to value.
     */
    private fun options(value: Int) = ConfigWrapper(OptionsSnapshot.from(MutableOptionsStore.create().apply { insertOption(zoom, value) }))
    /**
     * Unwraps the ExecutionException thrown by get(), giving the underlying failure, or null on
     * success.
     */
    private fun failure(future: Future<*>) = runCatching { future.get() }.exceptionOrNull()?.cause
    /**
     * Runs one message of the given type against target and replies through the shared endpoint.
     */
    private fun send(type: Int, vararg args: Any?, target: Any = endpoint) = MessageHandler(target, type).onMessage(arrayListOf(*args), endpoint)
    /**
     * Successful replies here are one-element lists; error replies have three elements.
     */
    private fun isError(reply: Any?) = (reply as List<*>).size == 3

    @Test
    fun appliedOptionsReachTheCoreOnlyWhileActive() {
        // The executor runs tasks inline, so option work is finished before each call returns.
        val core = CameraControlCore { it.run() }
        val control = core.camera2Control
        // A newer request cancels the pending one, so replaced fails with
        // CanceledOperationException. latest keeps waiting because the core is inactive and has
        // received nothing.
        val replaced = control.applyOptions(options(1))
        val latest = control.applyOptions(options(2))
        assertTrue(failure(replaced) is CanceledOperationException && !latest.isDone)
        assertEquals(null, core.submittedOptions)
        // Activating submits the latest options (zoom 2) and completes their future with null.
        core.setActive(true)
        assertEquals(null, latest.get())
        assertEquals(2, core.submittedOptions.retrieveOption(zoom))
        core.setActive(false)
        // Options applied while inactive stay pending through a repeated deactivation. They
        // complete with null on the next activation, even though the core is deactivated right
        // after.
        val dropped = control.applyOptions(options(3))
        core.setActive(false)
        assertFalse(dropped.isDone)
        core.setActive(true)
        core.setActive(false)
        assertEquals(null, dropped.get())
        val inactive = control.applyOptions(options(5))
        // With only the control marked active and the core then deactivated, the pending future
        // fails with the inactive message.
        control.active = true
        core.setActive(false)
        assertEquals("The camera control has became inactive.", failure(inactive)!!.message)
    }

    @Test
    fun sharedStreamBuilderCopiesAndForcesItsTarget() {
        val source = OptionsSnapshot.from(MutableOptionsStore.create().apply { insertOption(zoom, 7) })
        // create copies the source values into a builder whose options and mutable options are the
        // same object.
        val created = SharedStreamBuilder.create(source)
        assertEquals(7, created.options.retrieveOption(zoom))
        assertTrue(created.options === created.mutableOptions)
        val store = MutableOptionsStore.create().apply { insertOption(UseCaseOptions.CAPTURE_TYPE, null) }
        // The constructor writes capture type STREAM_SHARING, target class SharedStream and a
        // generated target name into the given store. The name starts with the class name and a
        // dash.
        val builder = SharedStreamBuilder(store)
        assertEquals(listOf(CaptureKind.STREAM_SHARING, SharedStream::class.java), listOf(store.retrieveOption(UseCaseOptions.CAPTURE_TYPE), store.retrieveOption(TargetOptions.TARGET_CLASS)))
        assertTrue((store.retrieveOption(TargetOptions.TARGET_NAME) as String).startsWith("sharing.SharedStream-"))
        // buildConfig returns a snapshot: values inserted into the store later are absent from it,
        // and reading them throws. The use-case options still read the live store.
        val snapshot = builder.buildConfig()
        store.insertOption(zoom, 9)
        assertTrue(runCatching { snapshot.retrieveOption(zoom) }.exceptionOrNull() is IllegalArgumentException)
        assertEquals(9, (builder.useCaseOptions as SharedStreamOptions).config.retrieveOption(zoom))
        val named = MutableOptionsStore.create().apply { insertOption(TargetOptions.TARGET_NAME, "kept") }
        // An existing target name is kept, but an existing target class other than SharedStream is
        // rejected.
        SharedStreamBuilder(named)
        assertEquals("kept", named.retrieveOption(TargetOptions.TARGET_NAME))
        val wrong = MutableOptionsStore.create().apply { insertOption(TargetOptions.TARGET_CLASS, String::class.java) }
        assertTrue(runCatching { SharedStreamBuilder(wrong) }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun toggleTasksApplyTheirFlag() {
        val source = AudioSource().apply { state = AudioSource.STARTED }
        val recorder = VideoRecorder().apply { audioSource = source }
        // Type 1 on a host wrapping a recorder with a started audio source silences its output
        // directly.
        ToggleTask(HostApiImpl(recorder, null), true, 1).run()
        assertTrue(source.outputSilenced)
        val idle = AudioSource()
        // Type 2 on an idle source only records the silenced flag and leaves output unsilenced.
        ToggleTask(AudioSourceHolder(idle), true, 2).run()
        assertTrue(idle.silenced && !idle.outputSilenced)
        val player = PlayerImpl()
        val listener = PlayerStateLog()
        player.listeners.all.add(listener)
        // Type 7 sets skip-silence on the player and notifies its listeners. Type 8 starts the
        // camera opening with one attempt, and types 3 and 6 set their targets' flags.
        ToggleTask(OutputListener(OutputListener.Player(player)), true, 7).run()
        assertTrue(player.skipSilenceEnabled && listener.skipSilenceEnabled)
        val camera = CameraCore()
        ToggleTask(camera, true, 8).run()
        assertEquals(CameraCore.OPENING to 1, camera.state to camera.openAttempts)
        val report = com.reyun.solar.engine.net.api.ReportService()
        val dispatcher = com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher()
        ToggleTask(report, true, 3).run()
        ToggleTask(dispatcher, true, 6).run()
        assertTrue(report.enabled && dispatcher.skipSilenceEnabled)
    }

    @Test
    fun messagesStoreAndFindInstances() {
        // Stores instance 1 beforehand so the lookup message has something to find.
        registry.add(1, FocusResult(true))
        // Each send adds one reply. Replies 0 to 4 are successes whose first value is checked, and
        // replies 5, 9 and 11 are errors. Reply 6 is 0.15 as a float widened to double, and reply
        // 7 is 3.
        send(10, 2, 16, 9)
        send(12, 1, target = InstanceQuery(registry))
        send(13, 1, 2)
        send(14, 3, mapOf("k" to "v"))
        send(16, 1)
        // Looking up an unknown identifier yields an error reply.
        send(16, 99)
        send(20, target = Endpoint(camerax.ValueProvider(), registry) {})
        send(23, 4, 2)
        send(24, 5, SizeData(640, 480), target = HostApiImpl(proxy.ProxyFactory(), registry))
        // Type 24 with a null size is an error. Type 22 stores a target with size 320 by 240 and
        // fallback rule 1.
        send(24, 6, null, target = HostApiImpl(proxy.ProxyFactory(), registry))
        send(22, 7, SizeData(320, 240), 1, target = HostApiImpl(proxy.ProxyFactory(), registry))
        send(19, null, target = InstanceRemover(registry))
        assertEquals(listOf(null, FocusResult::class.java, null, null, true), replies.take(5).map { (it as List<*>)[0].let { v -> if (v is FocusResult) v.javaClass else v } })
        assertTrue(isError(replies[5]) && isError(replies[9]) && isError(replies[11]))
        assertEquals(listOf(0.15000000596046448, 3), listOf(replies[6], replies[7]).map { (it as List<*>)[0] })
        // The type 13 message attached identifier 2 to instance 1 on the endpoint.
        assertEquals(listOf(2L), endpoint.attached[1])
        assertEquals(640, (registry.get(5) as ResolutionTarget).size.width)
        assertEquals(1L, (registry.get(7) as ResolutionTarget).fallbackRule)
        // Removing 7 drops its strong reference. Type 18, sent through a registry holder, then
        // clears identifiers and weak instances.
        send(19, 7, target = InstanceRemover(registry))
        assertFalse(registry.strongInstances.containsKey(7L))
        send(18, target = MessageHandler(RegistryHolder(registry), 0))
        assertTrue(registry.identifiers.isEmpty() && registry.weakInstances.isEmpty())
        registry.close()
        // After close, a removal request produces an error reply.
        send(19, 1, target = InstanceRemover(registry))
        assertTrue(isError(replies.last()))
    }

    @Test
    fun captureOptionsMessageRepliesWhenApplied() {
        val core = CameraControlCore { it.run() }
        // Stores the control and the options as instances 1 and 2 for type 11 to look up.
        registry.add(1, core.camera2Control)
        registry.add(2, options(4))
        val holder = plugin.ContextHolder()
        val contextless = Endpoint(holder, registry) { replies += it }
        // Without a context in the holder, type 11 throws IllegalStateException instead of
        // replying.
        assertTrue(runCatching { MessageHandler(contextless, 11).onMessage(arrayListOf(1, 2), contextless) }.exceptionOrNull() is IllegalStateException)
        holder.context = RuntimeEnvironment.getApplication()
        MessageHandler(contextless, 11).onMessage(arrayListOf(1, 2), contextless)
        // Activation applies the options, but the reply is posted to the main looper, so nothing
        // arrives until it is idled.
        core.setActive(true)
        assertTrue(replies.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(listOf(null)), replies)
    }

    @Test
    fun completersAreKeptByTheirOwners() {
        val core = CameraControlCore { it.run() }
        core.setActive(true)
        // Type 0 on an active control completes at once with null. The other owners keep the
        // completer they are handed under types 2, 3, 6 and 5.
        assertEquals(null, CallbackToFutureAdapter.getFuture(MessageHandler(core.camera2Control, 0)).get())
        val state = capture.CaptureRequestState()
        CallbackToFutureAdapter.getFuture(MessageHandler(state, 2))
        val surface = impl.DeferredSurface()
        CallbackToFutureAdapter.getFuture(MessageHandler(surface, 3))
        val entry = processing.OutputSurfaceEntry()
        CallbackToFutureAdapter.getFuture(MessageHandler(entry, 6))
        val edge = processing.ProcessingEdge()
        CallbackToFutureAdapter.getFuture(MessageHandler(edge, 5))
        assertTrue(listOf(state.completeCompleter, surface.terminationCompleter, entry.closeCompleter, edge.readyToReleaseCompleter).all { it != null })
        // Type 4 resolves with the fetch's result, and a failing fetch fails the future with the
        // thrown IllegalStateException.
        assertEquals("frame", CallbackToFutureAdapter.getFuture(MessageHandler(pipeline.PendingFetch("f") { "frame" }, 4)).get())
        assertTrue(failure(CallbackToFutureAdapter.getFuture(MessageHandler(pipeline.PendingFetch("f") { error("lost") }, 4))) is IllegalStateException)
    }

    @Test
    fun otherCallbacksForwardToTheirTargets() {
        val result = camerax.ReplyCallback(ArrayList(), endpoint, 0)
        // A null code replies success, and a code with a message replies with an ErrorData
        // carrying that code. A code without a message throws IllegalStateException.
        MessageHandler(result, 0).onResult(null, null)
        MessageHandler(result, 0).onResult("E1", "bad")
        assertTrue(runCatching { MessageHandler(result, 0).onResult("E2", null) }.exceptionOrNull() is IllegalStateException)
        // onComplete replies with the task's result, or with an error reply for a failed task.
        MessageHandler(camerax.ReplyCallback(ArrayList(), endpoint, 0), 0).onComplete(com.google.android.gms.tasks.Tasks.forResult("done"))
        MessageHandler(camerax.ReplyCallback(ArrayList(), endpoint, 0), 0).onComplete(com.google.android.gms.tasks.Tasks.forException<Any>(RuntimeException("x")))
        assertEquals("E1", ((replies[1] as List<*>)[0] as camerax.ErrorData).code)
        assertEquals(listOf("done"), replies[2])
        assertTrue(isError(replies[3]))
        // Converts microseconds to a sample position and caps it one below the stream's length:
        // 500000 µs × 44100 / 1000000 = 22050. Five seconds would give 220500, which is clamped to
        // 29999.
        assertEquals(22050L, MessageHandler(extractor.StreamInfo(44100, 30000), 0).timeUsToTargetTime(500000))
        assertEquals(29999L, MessageHandler(extractor.StreamInfo(44100, 30000), 0).timeUsToTargetTime(5_000_000))
        val signal = extractor.Signal()
        // The value is ignored and only the signal fires. A payload is forwarded once to the sink,
        // and an image reaches both the reader's count and its listener.
        MessageHandler(signal, 0).onValue("ignored")
        val sink = engine.Sink()
        MessageHandler(sink, 0).forward(camerax.Payload(byteArrayOf(1)))
        val reader = core.ImageReaderWrapper()
        val seen = mutableListOf<impl.ImageSource>()
        reader.listener = impl.ImageListener { seen += it }
        val image = object : impl.ImageSource {}
        MessageHandler(reader, 0).onImageAvailable(image)
        assertTrue(signal.fired && sink.received.size == 1 && reader.imageCount == 1 && seen == listOf(image))
    }
}
