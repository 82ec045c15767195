/*
 * Checks that ChannelHandler, built from a target object and an integer kind, gives each kind its
 * own behaviour: clearing camera options, handing completers and surfaces to their owners,
 * replying through a BridgeCall, and passing the latest image to a capture session. Outgoing
 * messages go through a fake Messenger, which decodes each UTF-8 JSON array payload and appends it
 * to `sent`, so the tests check replies by their position in send order. The shared `registry` is
 * used both by the BridgeCall and by targets such as InstanceQuery, so instances added in one step
 * can be looked up in later steps.
 */
package app.channel

import android.view.Surface
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.dispatch.ImageFrame
import bridge.BridgeCall
import camera2.CameraControlCore
import capture.CaptureRequest
import hostapi.InstanceQuery
import hostapi.InstanceRegistry
import imagecapture.CaptureSession
import imaging.ImageReaderSource
import impl.ConfigOption
import impl.MutableOptionsStore
import impl.OptionsSnapshot
import messaging.Messenger
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import view.SurfaceOwner
import view.SurfaceTarget
import java.nio.ByteBuffer

/**
 * JUnit creates a new instance for each test method, so `registry` and `sent` start empty in every
 * test.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelHandlerTest {
    private val registry = InstanceRegistry()
    /**
     * Each outgoing message becomes one entry, so the n-th send is at index n.
     */
    private val sent = mutableListOf<List<Any?>>()
    private val messenger = object : Messenger {
        override fun send(channel: String, message: ByteBuffer?, callback: ((ByteBuffer?) -> Unit)?) {
            // The fake assumes every send carries a payload; a null message would throw here
            // instead of being recorded.
            val array = JSONArray(Charsets.UTF_8.decode(message!!).toString())
            // `opt` returns JSONObject.NULL for a JSON null, and mapping it to Kotlin null lets a
            // payload of "[null]" compare equal to listOf(null).
            sent += List(array.length()) { array.opt(it).takeIf { v -> v != JSONObject.NULL } }
        }
    }
    private val call = BridgeCall(messenger, registry, 13)
    /**
     * Packs the varargs into an ArrayList as the message argument list and builds a fresh handler
     * for each call, so no state is carried between sends except through the target and the
     * registry.
     */
    private fun send(kind: Int, target: Any, vararg args: Any?) = ChannelHandler(target, kind).onMessage(arrayListOf(*args), call)

    @Test
    fun clearedOptionsReachTheCore() {
        val zoom = ConfigOption("zoom", Int::class.javaObjectType)
        // The core's executor runs each task inline, so the `get()` calls below complete without
        // waiting on another thread.
        val core = CameraControlCore { it.run() }
        core.setActive(true)
        // The store holds zoom = 2, is snapshotted and wrapped, and `get()` blocks until the
        // options have been applied to the core.
        core.camera2Control.applyOptions(camera.ConfigWrapper(OptionsSnapshot.from(MutableOptionsStore.create().apply { insertOption(zoom, 2) }))).get()
        assertEquals(setOf(zoom), core.submittedOptions.listOptions())
        // Clearing completes with a null value and leaves the submitted option set empty.
        assertEquals(null, core.camera2Control.clearOptions().get())
        assertTrue(core.submittedOptions.listOptions().isEmpty())
    }

    @Test
    fun completersAndSurfacesReachTheirOwners() {
        val target = SurfaceTarget()
        val surface = Surface(android.graphics.SurfaceTexture(0))
        // Kind 0 on a SurfaceTarget stores the accepted surface as the target's surface, which is
        // checked by identity below.
        ChannelHandler(target, 0).accept(surface)
        val owners = listOf(RequestCompleteListener(), capture.RequestTracker(), imaging.DeferredSurface(), processing.SettableSurface(), processing.ReleasableResource())
        // Each owner is paired with its kind: listener 0, tracker 3, deferred surface 4, settable
        // surface 6 and releasable resource 5. `getFuture` passes a completer to the handler's
        // attach step, and the string returned from that step appears in the future's `toString`.
        val tags = owners.zip(listOf(0, 3, 4, 6, 5)).map { (owner, kind) -> CallbackToFutureAdapter.getFuture(ChannelHandler(owner, kind)).toString() }
        assertTrue(target.surface === surface)
        surface.release()
        assertTrue(tags[0].contains("RequestCompleteListener[") && tags[4].contains("ReleasedFuture"))
        // The handler for each kind stores the completer in a different field of its owner, so
        // each owner is read through its own field here.
        val completers = listOf((owners[0] as RequestCompleteListener).completer, (owners[1] as capture.RequestTracker).completer,
            (owners[2] as imaging.DeferredSurface).closeCompleter, (owners[3] as processing.SettableSurface).completer, (owners[4] as processing.ReleasableResource).releaseCompleter)
        assertTrue(completers.all { it != null })
    }

    @Test
    fun messagesReplyThroughTheBridgeCall() {
        val links = com.facebook.applinks.a_2().apply { b = messenger; c = registry; d = Any() }
        // Kind 9 with id 1 registers a callbacks object under that id (checked below through its
        // secondary tag) and sends one reply holding null.
        send(9, links, 1)
        val frame = ImageFrame()
        registry.add(2, frame)
        // Kind 16 with a registered id closes that frame and replies with a single null, which
        // becomes the second entry of `sent`.
        send(16, com.facebook.applinks.a_2().apply { b = registry }, 2)
        // With id 99, which is not registered, the reply has three elements instead of one.
        send(16, com.facebook.applinks.a_2().apply { b = registry }, 99)
        // Kind 11 on an InstanceQuery with registered id 2 replies with that id, so `sent[3]` is
        // [2].
        send(11, InstanceQuery(registry), 2)
        // Kind 15 through the BridgeCall afterwards leaves the values 2 and 4 under mode key 5, as
        // asserted below.
        send(15, call, 5, 1, 3)
        // Kind 13 with 1 and [1, 2, 7] replies with one element, the array [1,2].
        send(13, call, 1, listOf(1, 2, 7))
        val surfaceTarget = SurfaceTarget()
        registry.add(3, surfaceTarget)
        registry.add(4, SurfaceOwner(surfaceTarget))
        // Id 4 holds a SurfaceOwner wrapping the target registered as 3, so the reply is [3]. The
        // next query, on id 1 (the callbacks object), gets a three-element reply.
        send(0, InstanceQuery(registry), 4)
        send(0, InstanceQuery(registry), 1)
        // A fresh object without a messenger or registry set also gets a three-element reply for
        // kind 9.
        send(9, com.facebook.applinks.a_2(), 8)
        // `commit` writes synchronously, so the kind-25 query below reads "v" for key "k" in
        // preferences file "p".
        RuntimeEnvironment.getApplication().getSharedPreferences("p", 0).edit().putString("k", "v").commit()
        send(25, queries.PairQuery(RuntimeEnvironment.getApplication()), "p", "k")
        assertTrue((registry.getInstance(1) as hostapi.ApiCallbacks).secondary.tag == 24 && frame.closed)
        assertEquals(listOf(null, null), sent[0] + sent[1])
        assertEquals(3, sent[2].size)
        assertEquals(listOf(2, 4), call.modes[5]!!.toList())
        assertEquals("[1,2]", sent[5].single().toString())
        assertEquals(listOf(3), sent[6])
        assertTrue(sent[7].size == 3 && sent[8].size == 3)
        assertEquals(listOf("v"), sent[9])
        // Id 98 is not registered, so kind 11 replies with a single null, unlike the [2] reply for
        // a known id.
        send(11, InstanceQuery(registry), 98)
        // Kind 21 on a CaptureSession replies [2] for registered id 2. Together with the two
        // kind-11 replies, this forms the list [2, null, 2] asserted next.
        send(21, CaptureSession(registry), 2)
        assertEquals(listOf(2, null, 2), sent[3] + sent[10] + sent[11])
        // A null third argument for kind 15 throws ArrayIndexOutOfBoundsException out of the
        // handler instead of producing a reply.
        assertTrue(runCatching { send(15, call, 5, 6, null) }.exceptionOrNull() is ArrayIndexOutOfBoundsException)
    }

    @Test
    fun repliesFinishTasksAndReadKeyEvents() {
        val handled = mutableListOf<Boolean>()
        // Kind 0 wraps the key-event callback, and kind 7 wraps that handler again, so each reply
        // below reaches the callback as a Boolean.
        val keys = ChannelHandler(KeyEventCallback { handled += it }, 0)
        // A reply of {"handled":true} yields true, while both a null reply and an object without
        // "handled" yield false, giving [true, false, false].
        for (reply in listOf(JSONObject("""{"handled":true}"""), null, JSONObject("{}"))) ChannelHandler(keys, 7).reply(reply)
        val task = async.PendingTask()
        // Kind 12 marks the pending task finished when any reply arrives. The reply value is not
        // checked here.
        ChannelHandler(task, 12).reply("ignored")
        assertEquals(listOf(true, false, false), handled)
        assertTrue(task.finished)
    }

    @Test
    fun latestImageGoesToTheSessionOrFailsThePendingRequest() {
        val session = CaptureSession(registry)
        val reader = ImageReaderSource()
        val old = ImageFrame()
        val latest = ImageFrame()
        // The reader holds two frames in order. A single delivery must hand over only the newer
        // one and close the older one.
        reader.add(old)
        reader.add(latest)
        ChannelHandler(session, 0).onImageAvailable(reader)
        ChannelHandler(session, 0).onImageAvailable(reader) // empty, nothing pending: dropped
        session.pendingRequest = CaptureRequest(4)
        // With the reader closed and request 4 pending, the next delivery has no image to give and
        // reports a failure for that request.
        reader.close()
        ChannelHandler(session, 0).onImageAvailable(reader)
        assertTrue(session.images == listOf(latest) && old.closed)
        val error = session.errors.single()
        // The failure carries the pending request's id and an IllegalStateException cause, and the
        // pending request is cleared afterwards.
        assertTrue(error.requestId == 4 && error.failure.cause is IllegalStateException && session.pendingRequest == null)
    }
}
