package subtitle

import java.io.DataOutputStream
import java.io.OutputStream

/** Keeps the encoded samples and writes each one out as (start time, length, bytes). */
class SubtitleWriter(output: OutputStream) {
    private val output = DataOutputStream(output)
    val samples = ArrayList<EncodedSample>()
    var seekTime = -9223372036854775807L

    fun writeSample(sample: EncodedSample) {
        output.writeLong(sample.startTime)
        output.writeInt(sample.data.size)
        output.write(sample.data)
        output.flush()
    }
}
