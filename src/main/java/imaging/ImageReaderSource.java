/*
 * Buffers images in arrival order under the instance lock; after close, acquireLatestImage throws
 * instead of reading.
 */
package imaging;

import java.util.ArrayDeque;

import app.dispatch.ImageFrame;
import impl.ImageSource;

/** The images a reader holds; taking the latest closes the older ones. */
public class ImageReaderSource implements ImageSource {
    private final ArrayDeque<ImageFrame> images = new ArrayDeque<>();
    private boolean closed;

    public synchronized void add(ImageFrame image) {
        images.add(image);
    }

    public synchronized void close() {
        closed = true;
    }

    public synchronized ImageFrame acquireLatestImage() {
        if (closed) {
            throw new IllegalStateException("The image reader is closed.");
        }
        // With A, B, C buffered, C is returned and A then B are closed; an empty buffer returns
        // null.
        ImageFrame latest = images.pollLast();
        while (!images.isEmpty()) {
            images.poll().close();
        }
        return latest;
    }
}
