/*
 * Wraps the audio device that output is routed to; the device may be null.
 */
package audio

import android.media.AudioDeviceInfo

data class RoutedDevice(val device: AudioDeviceInfo?)
