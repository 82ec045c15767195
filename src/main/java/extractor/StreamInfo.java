/*
 * Holds a stream's sample rate and total sample count, fixed at construction.
 */
package extractor;

public final class StreamInfo {
    public final int sampleRate;
    public final long totalSamples;

    public StreamInfo(int sampleRate, long totalSamples) {
        this.sampleRate = sampleRate;
        this.totalSamples = totalSamples;
    }
}
