/*
 * Forwards debug messages to mediautil.Logger, which writes them with Log.d.
 */
package logging;

public final class LogWriter {
    public static void debug(String tag, String message) {
        mediautil.Logger.INSTANCE.log(tag, message);
    }
}
