/*
 * A checked exception for image failures that carries a message and its underlying cause.
 */
package app.dispatch;

public class ImageFailure extends Exception {
    public ImageFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
