/*
 * Collects volumeSettingsChange from AndroidDynamicDeviceInfoDataSource while changing the music
 * volume and ringer mode and firing Settings.System change notifications. The first notification
 * yields a volume item, then a mute item. The repeated notification adds nothing, and switching to
 * vibrate counts as unmuted.
 */
package com.unity3d.ads.core.data.datasource

import android.content.Context
import android.media.AudioManager
import android.provider.Settings
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VolumeSettingsContentObserverTest {
    @Test
    fun emitsVolumeThenMuteOnlyWhenChanged() = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val audio = app.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val items = mutableListOf<VolumeSettingsChange>()
        // Unconfined starts collecting at once on this thread, so the observer is registered
        // before the first notifyChange.
        val job = launch(Dispatchers.Unconfined) {
            AndroidDynamicDeviceInfoDataSource(app).volumeSettingsChange().collect { items += it }
        }
        fun change() = app.contentResolver.notifyChange(Settings.System.CONTENT_URI, null)
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0)
        audio.ringerMode = AudioManager.RINGER_MODE_SILENT
        change()
        change()
        audio.ringerMode = AudioManager.RINGER_MODE_VIBRATE
        change()
        // yield lets pending emissions run before the job is cancelled and the list is compared.
        yield()
        job.cancel()
        assertEquals(
            listOf(
                VolumeSettingsChange.VolumeChange(3.0),
                VolumeSettingsChange.MuteChange(isMuted = true),
                VolumeSettingsChange.MuteChange(isMuted = false)
            ),
            items
        )
    }
}
