/*
 * Reads the device's stream volume and ringer mode from the AudioManager and turns settings
 * changes into a flow. volumeSettingsChange first stores the current music volume and ringer mode
 * in mutable holders. It hands these holders, the data source and the flow's producer scope to a
 * VolumeSettingsContentObserver. That observer is registered on the system settings only while the
 * flow is collected.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlin.jvm.internal.Ref

/** Reads the device's audio state and reports its changes. */
class AndroidDynamicDeviceInfoDataSource(private val context: Context) {
    private val audioManager get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    fun getStreamVolume(streamType: Int): Double = audioManager.getStreamVolume(streamType).toDouble()

    fun getRingerMode(): Int = audioManager.ringerMode

    /** Each change of the music volume or of the ringer mode, while collected. */
    fun volumeSettingsChange(): Flow<VolumeSettingsChange> = callbackFlow {
        val volume = Ref.DoubleRef().apply { element = getStreamVolume(AudioManager.STREAM_MUSIC) }
        val ringerMode = Ref.IntRef().apply { element = getRingerMode() }
        val observer = VolumeSettingsContentObserver(this@AndroidDynamicDeviceInfoDataSource, volume, this, ringerMode)
        // The true argument makes changes to descendants of the system settings URI notify as
        // well.
        context.contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, observer)
        awaitClose { context.contentResolver.unregisterContentObserver(observer) }
    }
}
