/*
 * Called with the ImageSource that has images ready.
 */
package impl;

public interface ImageListener {
    void onImageAvailable(ImageSource source);
}
