/*
 * Identifies one capture request by its integer id.
 */
package capture;

public final class CaptureRequest {
    public final int requestId;

    public CaptureRequest(int requestId) {
        this.requestId = requestId;
    }
}
