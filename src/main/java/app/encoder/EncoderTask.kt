package app.encoder

/** Kind 0: tells the callback that encoding started. */
class EncoderTask(private val callback: EncoderCallback, val kind: Int) : Runnable {
    override fun run() = callback.onEncodeStart()
}
