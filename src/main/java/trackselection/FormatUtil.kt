package trackselection

import androidx.media3.common.b_2

object FormatUtil {
    /** A "group:track" id's second part, the track id alone; null for a plain id. */
    fun alternateKey(format: b_2): String? = format.n?.takeIf { ':' in it }?.substringAfter(':')
}
