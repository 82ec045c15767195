package codec

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream

object CueCodec {
    /** The duration, the cue count, then each cue's text. */
    fun encode(duration: Long, cues: List<String>): ByteArray {
        val bytes = ByteArrayOutputStream()
        DataOutputStream(bytes).use { out ->
            out.writeLong(duration)
            out.writeInt(cues.size)
            cues.forEach(out::writeUTF)
        }
        return bytes.toByteArray()
    }
}
