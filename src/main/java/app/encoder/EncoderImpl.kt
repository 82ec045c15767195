package app.encoder

import android.media.MediaCodec
import android.media.MediaFormat

/**
 * An encoder around its codec, configured with the format. States, as ordinal + 1: 1 configured,
 * 2 started, 3 paused, 4 stopping, 5 pending start, 6 pending start paused, 7 pending release,
 * 8 error, 9 released.
 */
class EncoderImpl(val mediaCodec: MediaCodec, val tag: String, private val format: MediaFormat) {
    var state = 1
    var input: Any? = null
    var skipFlush = false
    var codecFlushed = false

    fun updateState(state: Int) {
        this.state = state
    }

    fun start() {
        if (!codecFlushed) mediaCodec.start()
        codecFlushed = false
        updateState(2)
    }

    fun pause() = updateState(3)

    fun resetCodec() {
        mediaCodec.reset()
        mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
        codecFlushed = false
    }

    fun finishRelease() {
        mediaCodec.release()
        updateState(9)
    }
}
