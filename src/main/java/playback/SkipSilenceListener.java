/*
 * Receives the new skip-silence setting as a boolean.
 */
package playback;

public interface SkipSilenceListener {
    void onSkipSilenceEnabledChanged(boolean enabled);
}
