/*
 * Holds one audio stream whose state callback and executor are always set together. Passing nulls
 * to setCallback clears both.
 */
package app.audio

import app.executor.SequentialExecutor
import app.recorder.AudioStateCallback

class AudioController {
    class AudioStream {
        var callback: AudioStateCallback? = null
        var executor: SequentialExecutor? = null

        fun setCallback(callback: AudioStateCallback?, executor: SequentialExecutor?) {
            this.callback = callback
            this.executor = executor
        }
    }

    val audioStream = AudioStream()
}
