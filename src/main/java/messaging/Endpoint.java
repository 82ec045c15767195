package messaging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import camerax.InstanceRegistry;
import core.ReplyCallback;

/**
 * One host API on a channel: it creates objects into the registry, and send carries each reply
 * list back over the channel.
 */
public class Endpoint {
    /** The points of a metering request, and whether it cancels itself. */
    public static final class Points {
        public final List<?> points;
        public final Boolean autoCancel;

        Points(List<?> points, Boolean autoCancel) {
            this.points = points;
            this.autoCancel = autoCancel;
        }
    }

    public final Object delegate;
    public final Object instances;
    /** Each owner's attached instances, in order. */
    public final Map<Long, List<Long>> attached = new HashMap<>();
    private final ReplyCallback channel;

    public Endpoint(Object delegate, Object instances, ReplyCallback channel) {
        this.delegate = delegate;
        this.instances = instances;
        this.channel = channel;
    }

    public void send(Object replyList) {
        channel.reply(replyList);
    }

    public void attach(Long owner, Long child) {
        if (registry().get(owner) == null || registry().get(child) == null) {
            throw new IllegalArgumentException("Unknown instance: " + owner + " or " + child);
        }
        attached.computeIfAbsent(owner, k -> new ArrayList<>()).add(child);
    }

    public void createWithOptions(Long identifier, Map options) {
        registry().add(identifier, new HashMap<Object, Object>(options));
    }

    public void createWithPoints(Long identifier, List points, Boolean autoCancel) {
        registry().add(identifier, new Points(new ArrayList<Object>(points), autoCancel));
    }

    public Object createForMode(Long identifier, int mode) {
        registry().add(identifier, mode);
        return mode;
    }

    private InstanceRegistry registry() {
        return (InstanceRegistry) instances;
    }
}
