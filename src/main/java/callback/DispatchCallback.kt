package callback

import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import app.media.MediaChangeNotifier
import audio.OutputCapabilities

/** Kind 2: an added or removed audio device makes the owning notifier recompute its output. */
class DispatchCallback(private val owner: Any, private val kind: Int) : AudioDeviceCallback() {
    override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>?) = update()

    override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>?) = update()

    private fun update() {
        val notifier = owner as MediaChangeNotifier
        notifier.updateSurroundState(OutputCapabilities.current(notifier))
    }
}
