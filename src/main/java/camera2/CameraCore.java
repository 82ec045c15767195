package camera2;

/** The camera device's open state: 4 waits for the camera to become available. */
public class CameraCore {
    public static final int PENDING_OPEN = 4;
    public static final int OPENING = 5;

    public boolean available;
    public int state = PENDING_OPEN;
    public int openAttempts;

    public void tryOpen(boolean fromScheduledRetry) {
        if (available) {
            openAttempts++;
            state = OPENING;
        }
    }
}
