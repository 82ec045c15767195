package extractor;

/** A one-shot signal. */
public final class Signal {
    public volatile boolean fired;

    public void fire() {
        fired = true;
    }
}
