// Stand-in for the player library's media source: its period id type.
package com.google.android.exoplayer2.source;

public interface MediaSource {
    class MediaPeriodId {
    }
}
