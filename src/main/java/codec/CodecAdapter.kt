package codec

import adapter.AdapterInput
import adapter.AdapterOutput
import android.media.MediaCodec
import java.io.IOException

/** A decoder for the input's format, run in asynchronous or synchronous mode. */
class CodecAdapter(val codec: MediaCodec, val asynchronous: Boolean, val synchronizeCodecInteractions: Boolean) : AdapterOutput {
    companion object {
        @Throws(IOException::class)
        fun createCodec(input: AdapterInput): MediaCodec =
            MediaCodec.createDecoderByType(input.format.sampleMimeType ?: throw IOException("No sample MIME type"))
    }
}
