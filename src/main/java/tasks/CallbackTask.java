package tasks;

/** The completion that runs once start-up is done. */
public interface CallbackTask extends Runnable {
}
