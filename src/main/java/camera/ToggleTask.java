/*
 * Applies a boolean flag to one of several targets, chosen by the type code given at construction.
 * For a Camera2Control it switches the active state. Deactivating fails the waiting options
 * completer, and activating with pending options asks the camera control to apply them. Other
 * branches silence a recorder or audio source, or toggle skip-silence on a player and notify its
 * listeners. Others mark a camera available and retry a pending open, or pass the flag to a static
 * method of the target's class.
 */
package camera;

import core.CanceledOperationException;

import futures.FutureHelper;

import camerax.HostApiImpl;

import video.AudioSourceHolder;
import video.VideoRecorder;

import audio.AudioSource;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.adjust.sdk.ActivityHandler;
import com.applovin.impl.y3;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.reyun.solar.engine.net.api.ReportService;

import playback.PlayerImpl;
import playback.SkipSilenceEvent;

import output.OutputListener;

import requests.OptionsUpdateResolver;

import logging.LogWriter;

import camera2.CameraControlCore;
import camera2.CameraCore;

public final class ToggleTask implements Runnable {
    public ToggleTask(Object target, boolean toggle, int type) {
        this.type = type;
        this.target = target;
        this.enabled = toggle;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                Camera2Control camera2Control = (Camera2Control) this.target;
                // Nothing happens when the flag matches the current state, so repeating a toggle
                // has no effect.
                if (camera2Control.active != this.enabled) {
                    camera2Control.active = this.enabled;
                    if (!this.enabled) {
                        // Deactivation leaves pending as it is, so options queued earlier are
                        // still applied on the next activation.
                        CanceledOperationException exception = new CanceledOperationException("The camera control has became inactive.");
                        CallbackToFutureAdapter.Completer completer = camera2Control.completer;
                        if (completer != null) {
                            completer.setException(exception);
                            camera2Control.completer = null;
                            return;
                        }
                        return;
                    } else if (camera2Control.pending) {
                        CameraControlCore cameraControl = camera2Control.cameraControl;
                        // The same apply step as in OptionsUpdateTask, run here because the
                        // options arrived while the control was inactive.
                        FutureHelper.nonCancellable(CallbackToFutureAdapter.getFuture(new OptionsUpdateResolver(cameraControl, 12)))
                                .addListener(new ControlUpdateListener(camera2Control, 0), camera2Control.executor);
                        camera2Control.pending = false;
                    }
                }
                break;
            case 1:
                HostApiImpl hostApi = (HostApiImpl) this.target;
                VideoRecorder recorder = (VideoRecorder) hostApi.delegate;
                // Only a real change updates the audio state; repeating the same value just writes
                // a debug log entry.
                if (recorder.audioSilenced != this.enabled) {
                    recorder.audioSilenced = this.enabled;
                    recorder.updateAudioState();
                    return;
                } else {
                    StringBuilder sb = new StringBuilder("Audio source silenced transitions to the same state ");
                    sb.append(this.enabled);
                    LogWriter.debug("Recorder", sb.toString());
                    return;
                }
            case 2:
                AudioSourceHolder holder = (AudioSourceHolder) this.target;
                AudioSource source = holder.source;
                // The flag is always stored, but it is applied immediately only while the source
                // is started.
                source.silenced = this.enabled;
                if (source.state == AudioSource.STARTED) {
                    source.applySilenced();
                }
                break;
            case 3:
                // Types 3 through 6 each pass the target and the flag to a static method of the
                // target's class.
                ReportService.a((ReportService) this.target, this.enabled);
                return;
            case 4:
                ActivityHandler.a((ActivityHandler) this.target, this.enabled);
                break;
            case 5:
                y3.j((y3) this.target, this.enabled);
                break;
            case 6:
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) this.target, this.enabled);
                return;
            case 7:
                OutputListener listener = (OutputListener) this.target;
                PlayerImpl player = listener.player.impl;
                // Listeners are told only when the setting really changes, carrying the new value.
                if (player.skipSilenceEnabled != this.enabled) {
                    player.skipSilenceEnabled = this.enabled;
                    SkipSilenceEvent event = new SkipSilenceEvent(this.enabled);
                    player.listeners.sendEvent(23, event);
                    return;
                }
                break;
            // Types above 7 land here too and treat the target as a CameraCore.
            default:
                CameraCore camera = (CameraCore) this.target;
                camera.available = this.enabled;
                // The flag is always stored; an open is attempted only when enabling while an open
                // is pending.
                if (this.enabled && camera.state == CameraCore.PENDING_OPEN) {
                    camera.tryOpen(false);
                    return;
                }
        }
    }

    /**
     * Selects which target class run casts to and which branch it follows.
     */
    public final int type;
    public final Object target;
    public final boolean enabled;
}
