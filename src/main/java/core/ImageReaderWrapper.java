package core;

import impl.ImageListener;
import impl.ImageSource;

/** Counts the images that arrived and hands each source on to its listener. */
public class ImageReaderWrapper {
    public final Object lock = new Object();
    public int imageCount;
    public ImageListener listener;

    public void onImagesReady(ImageSource source) {
        if (listener != null) {
            listener.onImageAvailable(source);
        }
    }
}
