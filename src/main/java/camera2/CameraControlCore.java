package camera2;

import camera.Camera2Control;
import camera.ToggleTask;
import executors.SerialExecutor;
import impl.OptionsConfig;
import impl.OptionsSnapshot;

import java.util.concurrent.Executor;

/**
 * The camera's control core. It builds its Camera2Control, so the capture options it submits are
 * the ones collected there.
 */
public class CameraControlCore {
    public final Camera2Control camera2Control;
    /** The capture options last submitted to the camera. */
    public volatile OptionsConfig submittedOptions;

    public CameraControlCore(Executor executor) {
        camera2Control = new Camera2Control(this, new SerialExecutor(executor));
    }

    /** The camera session starts or stops taking requests. */
    public void setActive(boolean active) {
        camera2Control.executor.execute(new ToggleTask(camera2Control, active, 0));
    }

    public void submitCaptureOptions() {
        synchronized (camera2Control.lock) {
            submittedOptions = OptionsSnapshot.from(camera2Control.optionsBuilder.options);
        }
    }
}
