package video;

import audio.AudioSource;
import core.TransformInfo;

/** The video recorder: its audio is silenced on request while recording. */
public class VideoRecorder {
    public boolean audioSilenced;
    public TransformInfo transformInfo;
    /** The audio source of the current recording, or null. */
    public AudioSource audioSource;

    public void updateAudioState() {
        if (audioSource != null) {
            audioSource.silenced = audioSilenced;
            if (audioSource.state == AudioSource.STARTED) {
                audioSource.applySilenced();
            }
        }
    }
}
