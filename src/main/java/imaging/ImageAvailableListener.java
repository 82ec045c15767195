/*
 * Called with the ImageReaderSource whose images became available.
 */
package imaging;

public interface ImageAvailableListener {
    void onImageAvailable(ImageReaderSource source);
}
