/*
 * Receives one message together with the Endpoint to reply on.
 */
package channel;

import messaging.Endpoint;

public interface MessageReceiver {
    void onMessage(Object message, Endpoint reply);
}
