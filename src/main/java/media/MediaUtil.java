/*
 * Caches the platform SDK level; constrain clamps, e.g. 15 within 0..10 gives 10.
 */
package media;

public final class MediaUtil {
    public static final int SDK_INT = util.Platform.INSTANCE.getSDK_INT();

    public static long constrain(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }
}
