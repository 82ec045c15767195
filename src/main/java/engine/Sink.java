package engine;

import java.util.ArrayList;
import java.util.List;

import camerax.Payload;
import platform.PayloadSender;

/** Collects the payloads sent to it, in order. */
public class Sink implements PayloadSender {
    public final List<Payload> received = new ArrayList<>();

    @Override
    public synchronized void send(Payload payload) {
        received.add(payload);
    }
}
