package playback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import util.ListenerEvent;

public class PlayerImpl {
    /** The player's listeners; an event is handed to each of them. */
    public static final class Listeners {
        public final List<Object> all = new CopyOnWriteArrayList<>();

        public void sendEvent(int flag, ListenerEvent event) {
            for (Object listener : all) {
                event.invoke(listener);
            }
        }
    }

    public boolean skipSilenceEnabled;
    public final Listeners listeners = new Listeners();
}
