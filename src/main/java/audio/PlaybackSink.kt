/*
 * Starts and stops tracking of the audio output's capabilities through a MediaChangeNotifier that
 * the sink owns. startOutputTracking builds the notifier and registers its device callback with
 * the AudioManager, and its surround setting observer, each only when present. It then enables the
 * notifier and pushes a first capability reading. stopOutputTracking disables the notifier, undoes
 * both registrations and drops it.
 */
package audio

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import app.bridge.ListenerHolder
import app.media.MediaChangeNotifier
import callback.DispatchCallback
import playback.PlaybackAttributes

/** The audio sink; it owns the notifier that tracks the output capabilities while playing. */
class PlaybackSink(private val context: Context, private val attributes: PlaybackAttributes) {
    /**
     * Set at construction to the creating thread's looper, or null if that thread has none.
     */
    var playbackLooper: Looper? = Looper.myLooper()
    var outputCapabilities: OutputCapabilities? = null
    var listener: ListenerHolder? = null
    var notifier: MediaChangeNotifier? = null

    fun startOutputTracking() {
        val notifier = MediaChangeNotifier(context, ListenerHolder(this), attributes, null)
        this.notifier = notifier
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        (notifier.deviceCallback as DispatchCallback?)?.let {
            audioManager.registerAudioDeviceCallback(it, notifier.handler as Handler)
        }
        (notifier.settingsObserver as SurroundSettingObserver?)?.register()
        notifier.enabled = true
        notifier.updateSurroundState(OutputCapabilities.current(notifier))
    }

    fun stopOutputTracking() {
        // Does nothing when tracking was never started or has already been stopped.
        val notifier = this.notifier ?: return
        notifier.enabled = false
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        (notifier.deviceCallback as DispatchCallback?)?.let { audioManager.unregisterAudioDeviceCallback(it) }
        (notifier.settingsObserver as SurroundSettingObserver?)?.unregister()
        this.notifier = null
    }
}
