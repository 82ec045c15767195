package callback

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import app.media.MediaChangeNotifier
import audio.OutputCapabilities
import audio.RoutedDevice
import playback.PlaybackAttributes

/** Kind 2: an added or removed audio device makes the owning notifier recompute its output. */
class DispatchCallback(private val owner: Any, private val kind: Int) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = update()

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = update()

    private fun update() {
        val notifier = owner as MediaChangeNotifier
        notifier.updateSurroundState(
            OutputCapabilities.from(
                notifier.context as Context,
                notifier.attributes as PlaybackAttributes,
                notifier.routedDevice as RoutedDevice?
            )
        )
    }
}
