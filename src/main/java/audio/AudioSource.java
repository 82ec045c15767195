package audio;

/**
 * A recording's audio source. States are ordinal + 1 (1 configured, 2 started); while started,
 * its output follows the silenced flag.
 */
public class AudioSource {
    public static final int STARTED = 2;

    public boolean silenced;
    public int state = 1;
    /** Whether the data it delivers is silence. */
    public boolean outputSilenced;

    public void applySilenced() {
        outputSilenced = silenced;
    }
}
