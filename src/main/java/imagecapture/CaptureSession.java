/*
 * Records one image capture. processImage appends each delivered image, and notifyError appends
 * each error and drops the pending request. lookup resolves identifiers through the shared
 * registry.
 */
package imagecapture;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ImageFrame;
import capture.CaptureError;
import hostapi.InstanceRegistry;

/** An image capture in progress: the images it took and the errors of its requests. */
public class CaptureSession {
    public final InstanceRegistry registry;
    public Object pendingRequest;
    public final List<ImageFrame> images = new ArrayList<>();
    public final List<CaptureError> errors = new ArrayList<>();

    public CaptureSession(InstanceRegistry registry) {
        this.registry = registry;
    }

    public Object lookup(Long identifier) {
        return registry.getInstance(identifier);
    }

    public void processImage(ImageFrame image) {
        images.add(image);
    }

    public void notifyError(CaptureError error) {
        errors.add(error);
        // After an error the session has no outstanding request, while images already received
        // stay in the list.
        pendingRequest = null;
    }
}
