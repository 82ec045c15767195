/*
 * Each override only wraps this holder, the session, the request and the result in a dispatch
 * runnable of its own kind and gives it to the executor, so the executor decides the thread the
 * callback work runs on.
 */
package support

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import app.dispatch.DispatchRunnable
import java.util.concurrent.Executor

/** Hands the session's capture events to the callback on the executor. */
class CaptureCallbackHolder(val callback: Any?, private val executor: Executor) : CameraCaptureSession.CaptureCallback() {
    override fun onCaptureCompleted(session: CameraCaptureSession, request: CaptureRequest, result: TotalCaptureResult) =
        executor.execute(DispatchRunnable(27, this, session, request, result))

    /**
     * Partial results use a kind distinct from completed results.
     */
    override fun onCaptureProgressed(session: CameraCaptureSession, request: CaptureRequest, partialResult: CaptureResult) =
        executor.execute(DispatchRunnable(28, this, session, request, partialResult))
}
