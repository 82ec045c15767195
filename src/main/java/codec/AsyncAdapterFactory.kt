/*
 * Creates codec adapters in asynchronous mode, each with a new decoder chosen by the input's
 * sample MIME type. The synchronize flag is read each time an adapter is created. Creation throws
 * IOException when the input has no MIME type.
 */
package codec

import adapter.AdapterInput
import adapter.AdapterOutput
import java.io.IOException

/** Builds asynchronous-mode codec adapters for one track type. */
class AsyncAdapterFactory(val trackType: Int) {
    var synchronizeCodecInteractions = false

    @Throws(IOException::class)
    fun createAdapter(input: AdapterInput): AdapterOutput =
        CodecAdapter(CodecAdapter.createCodec(input), true, synchronizeCodecInteractions)
}
