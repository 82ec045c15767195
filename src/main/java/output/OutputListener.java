package output;

import playback.PlayerImpl;

/** Listens to the audio output on behalf of a player. */
public class OutputListener {
    public static final class Player {
        public final PlayerImpl impl;

        public Player(PlayerImpl impl) {
            this.impl = impl;
        }
    }

    public final Player player;

    public OutputListener(Player player) {
        this.player = player;
    }
}
