// Stand-in for the player library's frame release helper: keeps the default display.
package com.google.android.exoplayer2.video;

import android.view.Display;

public class VideoFrameReleaseHelper {
    public Display display;

    public static void a(VideoFrameReleaseHelper helper, Display display) {
        helper.display = display;
    }

    public static class DisplayHelper {
        public interface Listener {
            void onDefaultDisplayChanged(Display defaultDisplay);
        }
    }
}
