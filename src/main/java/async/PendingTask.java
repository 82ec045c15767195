/*
 * Holds a done flag that finish sets; it is volatile so other threads see it.
 */
package async;

public class PendingTask {
    public volatile boolean finished;

    public void finish() {
        finished = true;
    }
}
