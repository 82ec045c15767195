/*
 * Runs a Robolectric test that drives several library parts and prints each outcome. It applies
 * zoom options to a camera control before and after a ToggleTask activates it. It sends a create
 * message and reads the new instance back from the registry. It sends a media change over a
 * messenger that prints what it gets, then builds two database configurations: one is accepted and
 * one is rejected.
 */
package example

import android.net.Uri
import android.os.Handler
import android.os.Looper
import app.media.MediaChangeNotifier
import app.oaid.DeviceIdProvider
import camera.ConfigWrapper
import camera.MessageHandler
import camera.ToggleTask
import camera2.CameraControlCore
import camerax.InstanceRegistry
import config.ConfigBuilder
import dbcallback.ConfigCallback
import impl.ConfigOption
import impl.MutableOptionsStore
import impl.OptionsSnapshot
import messaging.Endpoint
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import plugin.PluginMessenger
import java.nio.ByteBuffer

/** The host's part: it creates the library's classes, runs a few jobs and prints what came back. */
@RunWith(RobolectricTestRunner::class)
class Example {
    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()

        // Capture options wait until the camera control becomes active.
        val core = CameraControlCore { it.run() }
        // The key's type is the boxed Integer class, which matches the boxed 2 stored under it.
        val zoom = ConfigOption("zoom", Int::class.javaObjectType)
        val options = MutableOptionsStore.create().apply { insertOption(zoom, 2) }
        val applied = core.camera2Control.applyOptions(ConfigWrapper(OptionsSnapshot.from(options)))
        println("applyOptions: done before activation = ${applied.isDone}")
        // The isDone values printed before and after this call show whether activation completed
        // the applyOptions future.
        core.camera2Control.executor.execute(ToggleTask(core.camera2Control, true, 0))
        println("ToggleTask(active): done = ${applied.isDone}, camera got zoom = ${core.submittedOptions.retrieveOption(zoom)}")

        // A create message: the reply list comes back through the endpoint.
        val registry = InstanceRegistry()
        // The trailing lambda prints each reply that the endpoint passes back.
        val endpoint = Endpoint(proxy.ProxyFactory(), registry) { println("MessageHandler reply: $it") }
        MessageHandler(endpoint, 10).onMessage(arrayListOf(1, 16, 9), endpoint)
        // The cast throws if nothing, or something other than an IntRatio, is registered under id
        // 1.
        val ratio = registry.get(1L) as geometry.IntRatio
        println("instance 1 = ${ratio.numerator}:${ratio.denominator}")

        // A media change goes out on the notify channel.
        val messenger = object : PluginMessenger {
            override fun send(channel: String, message: ByteBuffer?, callback: ((ByteBuffer?) -> Unit)?) {
                // The message is decoded as UTF-8, and the callback is never called, so a sender
                // waiting for a reply gets none from this messenger.
                println("sent on $channel: ${Charsets.UTF_8.decode(message!!)}")
            }
        }
        // The arguments follow the order MediaContentObserver uses: id 42, gallery id 7 and media
        // type 1, which that observer lists as image.
        MediaChangeNotifier(app, messenger, Handler(Looper.getMainLooper()))
            .notifyMediaChange(Uri.parse("content://media/external/images/media/42"), "insert", 42L, 7L, 1)

        // A database configuration, then one refused for an empty name.
        val provider = DeviceIdProvider(app, 2)
        val callback = object : ConfigCallback {}
        val config = provider.buildConfig(ConfigBuilder(app, "ids.db", callback, false)) as database.DatabaseConfiguration
        println("buildConfig: name = ${config.name}, noBackup = ${config.noBackup}")
        try {
            // Only IllegalArgumentException is caught, so any other exception escapes and fails
            // the test.
            provider.buildConfig(ConfigBuilder(app, "", callback, false))
        } catch (e: IllegalArgumentException) {
            println("buildConfig refused: ${e.message}")
        }
    }
}
