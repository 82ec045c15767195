/*
 * Receives one message together with a BridgeCall callback.
 */
package messaging;

import bridge.BridgeCall;

public interface MessageHandler {
    void onMessage(Object message, BridgeCall callback);
}
