// Stand-in for the player library's FLAC stream info: time to sample number.
package com.google.android.exoplayer2.extractor;

public class FlacStreamMetadata {
    public final int sampleRate;
    public final long totalSamples;

    public FlacStreamMetadata(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }

    public long getSampleNumber(long timeUs) {
        long sample = timeUs * sampleRate / 1_000_000L;
        return Math.max(0, Math.min(sample, totalSamples - 1));
    }
}
