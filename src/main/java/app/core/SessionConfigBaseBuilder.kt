/*
 * Collects capture callbacks for a session config, some in the nested capture config builder and
 * single-capture ones in a separate list.
 */
package app.core

open class SessionConfigBaseBuilder {
    class CaptureConfigBuilder {
        val captureCallbacks = ArrayList<CameraCaptureCallback>()
    }

    val captureConfigBuilder = CaptureConfigBuilder()
    val singleCaptureCallbacks: MutableList<CameraCaptureCallback> = ArrayList()
}
