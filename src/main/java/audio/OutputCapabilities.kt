/*
 * Works out which audio encodings and how many channels the current output accepts, trying sources
 * in a fixed order. from uses the routed device's own lists when there is a device and the API
 * level is 23 or later. Failing that, it uses the surround setting, then the sticky HDMI plug
 * broadcast, and finally PCM 16-bit stereo. current reads the context, attributes and routed
 * device off a MediaChangeNotifier by cast and passes them to from.
 */
package audio

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioFormat
import android.media.AudioManager
import android.provider.Settings
import app.media.MediaChangeNotifier
import playback.PlaybackAttributes
import util.Platform

/** The encodings and channel count that the current audio output can take. */
data class OutputCapabilities(val encodings: List<Int>, val maxChannelCount: Int) {
    companion object {
        private val DEFAULT = OutputCapabilities(listOf(AudioFormat.ENCODING_PCM_16BIT), 2)
        private val SURROUND = listOf(AudioFormat.ENCODING_PCM_16BIT, AudioFormat.ENCODING_AC3, AudioFormat.ENCODING_E_AC3)

        @JvmStatic
        fun from(context: Context, attributes: PlaybackAttributes, routedDevice: RoutedDevice?): OutputCapabilities {
            val device = routedDevice?.device
            // Example: a device reporting no encodings and channel counts {2, 6} gives PCM 16-bit
            // and 6 channels.
            if (device != null && Platform.SDK_INT >= 23) {
                return OutputCapabilities(
                    device.encodings.toList().ifEmpty { DEFAULT.encodings },
                    device.channelCounts.maxOrNull() ?: DEFAULT.maxChannelCount
                )
            }
            if (Settings.Global.getInt(context.contentResolver, "external_surround_sound_enabled", 0) == 1) {
                return OutputCapabilities(SURROUND, 8)
            }
            // Registering a null receiver only returns the last sticky HDMI plug intent, or null
            // if none was sent.
            val plug: Intent? = context.registerReceiver(null, IntentFilter(AudioManager.ACTION_HDMI_AUDIO_PLUG))
            // A plug state of 1 means plugged in; a missing encodings array falls back to PCM
            // 16-bit and a missing channel count to 2.
            if (plug != null && plug.getIntExtra(AudioManager.EXTRA_AUDIO_PLUG_STATE, 0) == 1) {
                val encodings = plug.getIntArrayExtra(AudioManager.EXTRA_ENCODINGS)
                return OutputCapabilities(
                    encodings?.toList() ?: DEFAULT.encodings,
                    plug.getIntExtra(AudioManager.EXTRA_MAX_CHANNEL_COUNT, DEFAULT.maxChannelCount)
                )
            }
            return DEFAULT
        }

        /** The capabilities for the notifier's context, attributes and routed device. */
        fun current(notifier: MediaChangeNotifier) = from(
            notifier.context as Context,
            notifier.attributes as PlaybackAttributes,
            notifier.routedDevice as RoutedDevice?
        )
    }
}
