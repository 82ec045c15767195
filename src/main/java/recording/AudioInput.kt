package recording

import android.media.AudioRecord
import java.util.concurrent.Executor

/** An audio input whose record is released on its executor. */
class AudioInput(val executor: Executor, var record: AudioRecord?) {
    var released = false
        private set

    fun release() {
        record?.release()
        record = null
        released = true
    }
}
