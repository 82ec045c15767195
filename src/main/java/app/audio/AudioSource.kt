package app.audio

import app.camerax.FutureListener
import java.util.concurrent.Executor

/** The audio source, with the callback that hears its recording; registered before it starts. */
class AudioSource : audio.AudioSource() {
    var callbackExecutor: Executor? = null
    var audioCallback: FutureListener? = null
}
