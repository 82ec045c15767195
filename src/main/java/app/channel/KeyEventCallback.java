package app.channel;

/** Told whether the host handled a key event. */
public interface KeyEventCallback {
    void onHandled(boolean handled);
}
