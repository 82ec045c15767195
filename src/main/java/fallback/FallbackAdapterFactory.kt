/*
 * Makes a codec from the input via CodecAdapter.createCodec and wraps it, both flags false, in a
 * CodecAdapter.
 */
package fallback

import adapter.AdapterInput
import adapter.AdapterOutput
import codec.CodecAdapter
import java.io.IOException

/** Builds synchronous codec adapters. */
class FallbackAdapterFactory(val kind: Int) {
    @Throws(IOException::class)
    fun createAdapter(input: AdapterInput): AdapterOutput =
        CodecAdapter(CodecAdapter.createCodec(input), false, false)
}
