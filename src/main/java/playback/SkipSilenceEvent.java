/*
 * Carries a skip-silence value to listeners; invoke casts each listener to SkipSilenceListener, so
 * any other listener type throws ClassCastException.
 */
package playback;

import util.ListenerEvent;

/** Tells a listener that skip-silence changed. */
public final class SkipSilenceEvent implements ListenerEvent {
    public final boolean enabled;

    public SkipSilenceEvent(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void invoke(Object listener) {
        ((SkipSilenceListener) listener).onSkipSilenceEnabledChanged(enabled);
    }
}
