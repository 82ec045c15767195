/*
 * Receives a single reply value.
 */
package channel;

public interface ReplyHandler {
    void onValue(Object value);
}
