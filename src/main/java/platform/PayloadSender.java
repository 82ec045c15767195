/*
 * Accepts one Payload per send call; Sink collects them in order.
 */
package platform;

import camerax.Payload;

public interface PayloadSender {
    void send(Payload payload);
}
