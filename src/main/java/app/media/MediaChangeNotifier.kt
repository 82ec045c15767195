/*
 * Serves either media store change notifications or audio output tracking, chosen by the
 * constructor, over one set of untyped fields. The media constructor builds three content
 * observers, the three media URIs and a method channel; registerObserver attaches an observer, and
 * notifyMediaChange sends a change event over the channel. The audio constructor builds a handler,
 * callbacks and an optional settings observer. onAudioDeviceChanged recomputes output capabilities
 * and passes them to updateSurroundState, which pushes them to the playback sink and may ask the
 * player to reselect tracks. Methods cast fields to one role's types, so calling them on an
 * instance of the other role throws ClassCastException.
 */
package app.media

import android.content.Context
import android.media.AudioDeviceInfo
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import app.bridge.ListenerHolder
import audio.AudioRenderer
import audio.OutputCapabilities
import audio.PlaybackSink
import audio.RoutedDevice
import audio.SurroundSettingObserver
import callback.DispatchCallback
import helper.ChangeLogger
import playback.PlaybackAttributes
import plugin.PluginChannel
import plugin.PluginMessenger
import render.PlaybackInternals
import store.StoreAccessors
import track.TrackChooser
import util.Platform
import java.util.WeakHashMap

/**
 * Holds the fields of two roles: watching the media store for changes and tracking the
 * audio output capabilities. Each constructor fills the fields for its own role.
 */
class MediaChangeNotifier {
    /**
     * While false, updateSurroundState ignores every capability change; false is its initial
     * value.
     */
    var enabled = false
    val context: Any?
    val listener: Any?
    val handler: Any?
    val deviceCallback: Any?
    val receiver: Any?
    val settingsObserver: Any?
    var capabilities: Any? = null
    /**
     * The current output device in the audio role, replaced by onAudioDeviceChanged; the audio
     * content URI in the media role.
     */
    var routedDevice: Any? = null
    /**
     * The playback attributes in the audio role; the channel used by notifyMediaChange in the
     * media role.
     */
    var attributes: Any? = null

    /**
     * Fills every field, capabilities and routedDevice included, with an empty collection instead
     * of a role object.
     */
    constructor() {
        context = HashMap<Any, Any>()
        listener = HashMap<Any, Any>()
        handler = HashMap<Any, Any>()
        deviceCallback = HashSet<Any>()
        receiver = HashSet<Any>()
        settingsObserver = HashSet<Any>()
        capabilities = HashMap<Any, Any>()
        routedDevice = HashSet<Any>()
        attributes = WeakHashMap<Any, Any>()
    }

    constructor(applicationContext: Context, messenger: PluginMessenger, handler: Handler) {
        context = applicationContext
        // The three observers share the handler and differ only by code; none of them watches
        // anything until registerObserver is called.
        listener = MediaContentObserver(this, 3, handler)
        this.handler = MediaContentObserver(this, 1, handler)
        deviceCallback = MediaContentObserver(this, 2, handler)
        receiver = StoreAccessors.current()
        settingsObserver = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        capabilities = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        routedDevice = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        attributes = PluginChannel(messenger, "com.fluttercandies/photo_manager/notify")
    }

    constructor(
        context: Context,
        listener: ListenerHolder,
        attributes: PlaybackAttributes,
        routedDevice: RoutedDevice?
    ) {
        this.context = context.applicationContext
        this.listener = listener
        this.attributes = attributes
        this.routedDevice = routedDevice
        // The handler runs on the calling thread's looper, or on the main looper when that thread
        // has none.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        handler = Handler(looper, null)
        val sdkInt = Platform.SDK_INT
        // Below API 23 the device callback is null, and below API 21 the receiver is null.
        deviceCallback = if (sdkInt >= 23) DispatchCallback(this, 2) else null
        receiver = if (sdkInt >= 21) com.facebook.internal.d_2(this, 6) else null
        val manufacturer = Platform.MANUFACTURER
        // Only these manufacturers expose the surround sound setting
        val surroundSoundSettingsUri = if ("Amazon" != manufacturer && "Xiaomi" != manufacturer) {
            null
        } else {
            Settings.Global.getUriFor("external_surround_sound_enabled")
        }
        settingsObserver = if (surroundSoundSettingsUri != null) {
            SurroundSettingObserver(
                this,
                handler as Handler,
                (this.context as Context).contentResolver,
                surroundSoundSettingsUri
            )
        } else null
    }

    /**
     * Stores the new capabilities before the looper check, so if the check throws, they stay
     * recorded here while the sink keeps its old value.
     */
    fun updateSurroundState(capabilities: OutputCapabilities) {
        if (enabled && capabilities != this.capabilities) {
            this.capabilities = capabilities
            val sink = (listener as ListenerHolder).target as PlaybackSink
            val currentLooper = Looper.myLooper()
            val playbackLooper = sink.playbackLooper
            if (playbackLooper != currentLooper) {
                val playbackName = if (playbackLooper == null) "null" else playbackLooper.thread.name
                val currentName = if (currentLooper == null) "null" else currentLooper.thread.name
                throw IllegalStateException(
                    "Current looper ($currentName) is not the playback looper ($playbackName)"
                )
            }
            // A second comparison against the sink's value avoids notifying listeners when the
            // sink already has these capabilities.
            if (capabilities != sink.outputCapabilities) {
                sink.outputCapabilities = capabilities
                val sinkListener = sink.listener
                if (sinkListener != null) {
                    val renderer = sinkListener.target as AudioRenderer
                    val capabilitiesListener = synchronized(renderer.lock) { renderer.capabilitiesListener }
                    if (capabilitiesListener != null) {
                        val selector = capabilitiesListener as TrackChooser
                        // Both locked reads only copy a value; the invalidation message is sent
                        // after the locks are released.
                        val invalidate = synchronized(selector.lock) {
                            selector.parameters.allowInvalidateOnCapabilitiesChange
                        }
                        if (invalidate) {
                            val invalidationListener = selector.invalidationListener
                            if (invalidationListener != null) {
                                (invalidationListener as PlaybackInternals).handler.sendEmptyMessage(26)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * id and galleryId are added only when non-null, and a null uri is sent as the text "null".
     * For example, uri null, id 7 and no numId give the keys platform, uri, type, mediaType and
     * id.
     */
    fun notifyMediaChange(uri: Uri?, changeType: String, id: Long?, numId: Long?, mediaType: Int) {
        val map = hashMapOf<String, Any>(
            "platform" to "android",
            "uri" to uri.toString(),
            "type" to changeType,
            "mediaType" to mediaType
        )
        if (id != null) map["id"] = id
        if (numId != null) map["galleryId"] = numId
        ChangeLogger.log(map)
        (attributes as PluginChannel).send("change", map, null)
    }

    /**
     * Registers with descendants included, so changes under child URIs of uri also reach the
     * observer.
     */
    fun registerObserver(observer: MediaContentObserver, uri: Uri) {
        (context as Context).contentResolver.registerContentObserver(uri, true, observer)
        observer.uri = uri
    }

    fun onAudioDeviceChanged(info: AudioDeviceInfo?) {
        // An unchanged device returns early, so capabilities are recomputed only when routing
        // moves; a null info stores a null device.
        val current = routedDevice as RoutedDevice?
        if (Platform.areEqual(info, current?.device)) return
        val device = if (info != null) RoutedDevice(info) else null
        routedDevice = device
        updateSurroundState(
            OutputCapabilities.from(context as Context, attributes as PlaybackAttributes, device)
        )
    }
}
