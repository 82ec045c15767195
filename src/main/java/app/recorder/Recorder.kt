package app.recorder

import app.channel.DispatchTask
import app.common.VideoEncoderSession
import app.core.Timebase
import app.dispatch.SurfaceRequest
import app.encoder.EncoderFactory
import app.executor.SequentialExecutor
import java.util.concurrent.Executor

/** The video recorder: each surface request gets its own encoder session. */
class Recorder(
    val executor: Executor,
    val encoderFactory: EncoderFactory = EncoderFactory(),
    val mediaSpec: Any? = null
) {
    val sequentialExecutor = SequentialExecutor(executor)
    /** The encoder capability lookup handed to the configure step; this recorder has none. */
    val encoderInfoFinder: Any? = null
    var surfaceRequest: SurfaceRequest? = null
    var timebase: Timebase? = null
    var encoderSession = VideoEncoderSession(encoderFactory, sequentialExecutor, executor)
    var configuredSession: VideoEncoderSession? = null
    var persistentRecording = false

    fun isPersistentRecordingInProgress(): Boolean = persistentRecording

    /** Sets the recorder up for the request: a new encoder session, built on the sequential executor. */
    fun configure(request: SurfaceRequest?, timebase: Timebase?, fromRequest: Boolean) {
        sequentialExecutor.execute(DispatchTask(SurfaceRequestHandler(this), 7, request, timebase))
    }

    companion object {
        fun resolveVideoSpec(mediaSpec: Any?): Any? = mediaSpec as? VideoSpec ?: VideoSpec("video/avc")
    }
}
