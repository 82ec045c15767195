// Stand-in for the player library's media source listener and its dispatcher.
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
    void onDownstreamFormatChanged(int windowIndex, MediaSource.MediaPeriodId periodId, MediaLoadData data);

    class EventDispatcher {
        public final int windowIndex;

        public EventDispatcher(int windowIndex) {
            this.windowIndex = windowIndex;
        }

        public static void d(EventDispatcher dispatcher, MediaSourceEventListener listener, MediaSource.MediaPeriodId periodId, MediaLoadData data) {
            listener.onDownstreamFormatChanged(dispatcher.windowIndex, periodId, data);
        }
    }
}
