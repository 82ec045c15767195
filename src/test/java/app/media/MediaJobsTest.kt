/*
 * Robolectric tests for photo-plugin jobs run by LazyInitTask with a job number against a
 * PhotoHandler. Results are captured through a CallReply: its success lambda appends the value,
 * and its error lambda appends a list of its first and third arguments. Messages sent on the
 * plugin channel are decoded from UTF-8 JSON into sent. A separate test follows output capability
 * changes from PlaybackSink through AudioRenderer and TrackChooser to a reselection callback.
 */
package app.media

import access.MediaPermissionDelegate
import android.Manifest
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import org.robolectric.RuntimeEnvironment
import app.bridge.ListenerHolder
import audio.AudioRenderer
import audio.OutputCapabilities
import audio.PlaybackSink
import helper.CallReply
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import playback.PlaybackAttributes
import plugin.PluginMessenger
import render.PlaybackInternals
import track.TrackChooser
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every message the fake messenger receives, as channel plus parsed JSON. The payload is
     * forced non-null and parsed as JSON, so a null or non-JSON message fails the test with an
     * exception.
     */
    private val sent = mutableListOf<Pair<String, JSONObject>>()
    private val messenger = object : PluginMessenger {
        override fun send(channel: String, message: java.nio.ByteBuffer?, callback: ((java.nio.ByteBuffer?) -> Unit)?) {
            sent += channel to JSONObject(Charsets.UTF_8.decode(message!!).toString())
        }
    }
    private val replies = mutableListOf<Any?>()
    /**
     * Success values go in as they are and errors as a two-element list, so tests tell them apart
     * by type: repliesPermissionStateOrError reads replies[1] as a List.
     */
    private val reply = CallReply(CallReply.MethodCall("requestPermission", "args"), { replies += it }) { m, _, a -> replies.add(listOf(m, a)) }

    @Test
    fun clearsCachesOnlyOffTheMainThread() {
        val handler = PhotoHandler(app, messenger)
        // Puts one file under the image cache directory and one under the data-access cache
        // directory; job 0 must remove both.
        val image = File(app.cacheDir, "image_manager_disk_cache/a").apply { parentFile!!.mkdirs(); writeText("x") }
        val file = File(handler.mediaManager.dataAccess().cacheDir(app), "b").apply { parentFile!!.mkdirs(); writeText("x") }
        // On the Robolectric test thread, which is the main thread, job 0 throws
        // IllegalArgumentException before doing anything. Both files stay and no reply is sent.
        val failure = runCatching { LazyInitTask(handler, reply, 0).invoke() }.exceptionOrNull()
        assertTrue(failure is IllegalArgumentException && image.exists() && file.exists() && replies.isEmpty())
        // The same job on a fresh thread deletes both files and replies 1 once. The thread is
        // joined so the asserts see its effects.
        Thread { LazyInitTask(handler, reply, 0).invoke() }.apply { start(); join() }
        assertFalse(image.exists() || file.exists())
        assertEquals(listOf<Any?>(1), replies)
    }

    @Test
    fun repliesPermissionStateOrError() {
        // Granting both media read permissions makes job 1 reply AUTHORIZED. The second handler,
        // built with PermissionHelper("none"), ends in the error lambda instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        LazyInitTask(PhotoHandler(app, messenger), reply, 1).invoke()
        LazyInitTask(PhotoHandler(app, messenger, PhotoHandler.PermissionHelper("none")), reply, 1).invoke()
        assertEquals(MediaPermissionDelegate.AUTHORIZED, replies[0])
        val error = replies[1] as List<*>
        // The error message is a fixed prefix that includes the method name, and the call's
        // arguments come back unchanged as the second element.
        assertTrue((error[0] as String).startsWith("The requestPermission method has an error: "))
        assertEquals("args", error[1])
    }

    @Test
    fun mediaStoreChangeReachesTheChannel() {
        val handler = PhotoHandler(app, messenger)
        // startNotify registers an observer on the images content URI; single() fails if there are
        // none or several.
        handler.startNotify()
        val images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val observer = shadowOf(app.contentResolver).getContentObservers(images).single() as MediaContentObserver
        assertEquals(images, observer.uri)
        // A change to item 42 under the images URI is delivered through the main looper, so idle()
        // must run before the channel message exists.
        app.contentResolver.notifyChange(Uri.withAppendedPath(images, "42"), null)
        shadowOf(Looper.getMainLooper()).idle()
        val (channel, call) = sent.single()
        assertEquals("com.fluttercandies/photo_manager/notify", channel)
        assertEquals("change", call.getString("method"))
        val args = call.getJSONObject("args")
        // The id comes from the appended path segment and the media type is 1 for this images-URI
        // change. A plain notifyChange with no flags is reported as type delete, and no galleryId
        // key is sent.
        assertEquals(listOf("android", 1, 42L, "delete"), listOf(args["platform"], args["mediaType"], args.getLong("id"), args["type"]))
        assertFalse(args.has("galleryId"))
        handler.stopNotify()
        // After stopNotify no observer is left on the images URI.
        assertTrue(shadowOf(app.contentResolver).getContentObservers(images).isEmpty())
    }

    @Test
    fun capabilityChangeAsksForTrackReselection() {
        val sink = PlaybackSink(app, PlaybackAttributes())
        val renderer = AudioRenderer()
        val chooser = TrackChooser(TrackChooser.Parameters(true))
        var reselected = 0
        // The chooser's invalidation listener counts each reselection, posted through the main
        // looper, so the count is only checked after idling.
        chooser.invalidationListener = PlaybackInternals(Looper.getMainLooper()) { reselected++ }
        renderer.capabilitiesListener = chooser
        // Wiring: the sink notifies the renderer through ListenerHolder, and the renderer notifies
        // the chooser.
        sink.listener = ListenerHolder(renderer)
        // startOutputTracking creates the notifier, and the sink adopts the notifier's current
        // capabilities straight away.
        sink.startOutputTracking()
        val notifier = sink.notifier!!
        assertEquals(notifier.capabilities, sink.outputCapabilities)
        val surround = OutputCapabilities(listOf(2, 5), 6)
        // The same capabilities are sent twice, but the pair raises the count by one, because only
        // a different value triggers a reselection.
        notifier.updateSurroundState(surround)
        notifier.updateSurroundState(surround)
        ShadowLooper.idleMainLooper()
        assertEquals(surround, sink.outputCapabilities)
        assertEquals(2, reselected) // the first capabilities, then one change: the repeat is dropped
        val stereo = OutputCapabilities(listOf(2), 2)
        // An update from a thread other than the test thread throws IllegalStateException. The
        // notifier has already stored the new value, while the sink keeps the old one.
        val other = Thread { assertTrue(runCatching { notifier.updateSurroundState(stereo) }.exceptionOrNull() is IllegalStateException) }
        other.start(); other.join()
        assertEquals(stereo, notifier.capabilities)
        assertEquals(surround, sink.outputCapabilities)
    }
}
