package bridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.messaging.MessageCodec;
import hostapi.InstanceRegistry;
import messaging.Messenger;

/**
 * One host API call: its host methods act on the registry, and reply sends the reply list, as
 * JSON with objects by their identifiers in the registry, on the channel "bridge.reply.&lt;tag&gt;".
 */
public class BridgeCall {
    public final Messenger messenger;
    public final InstanceRegistry registry;
    public final int tag;
    public final Map<Long, Long> bindings = new HashMap<>();
    public final Map<Long, int[]> modes = new HashMap<>();

    public BridgeCall(Messenger messenger, InstanceRegistry registry, int tag) {
        this.messenger = messenger;
        this.registry = registry;
        this.tag = tag;
    }

    public void reply(Object replyList) {
        messenger.send("bridge.reply." + tag, new MessageCodec(registry).encode((List<?>) replyList), null);
    }

    public void bind(Long owner, Long child) {
        bindings.put(owner, child);
    }

    /** The identifiers of the list that name registered instances. */
    public Object filter(Long identifier, List identifiers) {
        List<Object> known = new ArrayList<>();
        for (Object id : identifiers) {
            if (registry.getInstance(((Number) id).longValue()) != null) {
                known.add(id);
            }
        }
        return known;
    }

    public void setModes(Long identifier, int first, int second) {
        modes.put(identifier, new int[] {first, second});
    }

    public void create(Long identifier, Double x, Double y, Double size, Long factory) {
        registry.add(identifier, Arrays.asList(x, y, size, registry.getInstance(factory)));
    }

    public void register(Long identifier, Long owner, List items) {
        List<Object> entry = new ArrayList<>(items);
        entry.add(0, registry.getInstance(owner));
        registry.add(identifier, entry);
    }
}
