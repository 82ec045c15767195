/*
 * Ties an ImageFailure to the id of the capture request it belongs to.
 */
package capture;

import app.dispatch.ImageFailure;

public final class CaptureError {
    public final int requestId;
    public final ImageFailure failure;

    public CaptureError(int requestId, ImageFailure failure) {
        this.requestId = requestId;
        this.failure = failure;
    }
}
