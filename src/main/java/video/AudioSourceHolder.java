/*
 * Keeps a fixed reference to one audio source.
 */
package video;

import audio.AudioSource;

public class AudioSourceHolder {
    public final AudioSource source;

    public AudioSourceHolder(AudioSource source) {
        this.source = source;
    }
}
