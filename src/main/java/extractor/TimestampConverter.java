/*
 * Maps a time in microseconds to a target time, as a long.
 */
package extractor;

public interface TimestampConverter {
    long timeUsToTargetTime(long timeUs);
}
