/*
 * Receives one reply value; the interface fixes no type for it.
 */
package messaging;

public interface Reply {
    void reply(Object reply);
}
