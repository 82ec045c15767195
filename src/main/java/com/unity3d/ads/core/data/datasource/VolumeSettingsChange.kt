/*
 * A settings change is either a new volume level or a new mute state.
 */
package com.unity3d.ads.core.data.datasource

sealed class VolumeSettingsChange {
    data class VolumeChange(val volume: Double) : VolumeSettingsChange()

    data class MuteChange(val isMuted: Boolean) : VolumeSettingsChange()
}
