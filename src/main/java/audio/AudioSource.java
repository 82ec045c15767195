package audio;

/** A recording's audio source; while started (state 2) its output follows the silenced flag. */
public class AudioSource {
    public static final int STARTED = 2;

    public boolean silenced;
    public int state;
    /** Whether the data it delivers is silence. */
    public boolean outputSilenced;

    public void applySilenced() {
        outputSilenced = silenced;
    }
}
