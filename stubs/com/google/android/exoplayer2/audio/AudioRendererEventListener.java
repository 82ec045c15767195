// Stand-in for the player library's audio renderer listener: its dispatcher keeps skip-silence.
package com.google.android.exoplayer2.audio;

public interface AudioRendererEventListener {
    final class EventDispatcher {
        public boolean skipSilenceEnabled;

        public static void g(EventDispatcher dispatcher, boolean enabled) {
            dispatcher.skipSilenceEnabled = enabled;
        }
    }
}
