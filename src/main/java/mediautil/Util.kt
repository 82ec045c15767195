/*
 * Reads the SDK level from Platform on each access and names track types 1 to 3; others give
 * "unknown (n)".
 */
package mediautil

import util.Platform

object Util {
    val SDK_INT: Int get() = Platform.SDK_INT

    fun trackTypeName(trackType: Int): String = when (trackType) {
        1 -> "audio"
        2 -> "video"
        3 -> "text"
        else -> "unknown ($trackType)"
    }
}
