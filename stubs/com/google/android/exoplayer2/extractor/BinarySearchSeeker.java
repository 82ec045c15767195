// Stand-in for the player library's binary-search seeker: its timestamp converter type.
package com.google.android.exoplayer2.extractor;

public class BinarySearchSeeker {
    public interface SeekTimestampConverter {
        long timeUsToTargetTime(long timeUs);
    }
}
