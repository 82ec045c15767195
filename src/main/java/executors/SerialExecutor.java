/*
 * Runs tasks one after another on a delegate executor. execute queues each task inside a wrapper
 * that hands the next queued task to the delegate when it finishes. Execute starts the chain
 * itself only when active is null.
 */
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs its tasks on the delegate one at a time, in the order they came. */
public final class SerialExecutor implements Executor {
    private final Executor delegate;
    private final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    private Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable task) {
        tasks.add(() -> {
            try {
                task.run();
            } finally {
                // The finally passes the turn on even when the task throws, so one failure never
                // stalls the queue.
                scheduleNext();
            }
        });
        if (active == null) {
            scheduleNext();
        }
    }

    private synchronized void scheduleNext() {
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
