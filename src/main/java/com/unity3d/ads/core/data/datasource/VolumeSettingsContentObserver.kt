/*
 * Turns system settings change callbacks into volume and mute events for a channel-backed flow. On
 * each callback it reads the music stream volume and the ringer mode, compares each with its
 * shared reference holding the last seen value, and updates the reference and sends an event only
 * when the value differs.
 */
package com.unity3d.ads.core.data.datasource

import android.database.ContentObserver
import android.media.AudioManager
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.channels.ProducerScope
import v4.ChannelSendHelper

/**
 * Emits a change to the flow whenever the music stream volume or the ringer mode differs from the last seen value.
 */
class VolumeSettingsContentObserver(
    private val dataSource: AndroidDynamicDeviceInfoDataSource,
    private val currentVolume: Ref.DoubleRef,
    private val producerScope: ProducerScope<VolumeSettingsChange>,
    private val currentRingerMode: Ref.IntRef
) : ContentObserver(null) {
    override fun onChange(selfChange: Boolean) {
        super.onChange(selfChange)
        val newVolume =
            dataSource.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (newVolume != currentVolume.element) {
            // The reference is updated before sending, so a repeated callback with the same volume
            // sends nothing.
            currentVolume.element = newVolume
            ChannelSendHelper.send(producerScope, VolumeSettingsChange.VolumeChange(newVolume))
        }
        val newRingerMode = dataSource.getRingerMode()
        if (newRingerMode != currentRingerMode.element) {
            currentRingerMode.element = newRingerMode
            // Only silent mode counts as muted, so switching from silent to vibrate sends isMuted
            // false.
            ChannelSendHelper.send(
                producerScope,
                VolumeSettingsChange.MuteChange(
                    isMuted = newRingerMode == AudioManager.RINGER_MODE_SILENT
                )
            )
        }
    }
}
