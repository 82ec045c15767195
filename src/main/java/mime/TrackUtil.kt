/*
 * Maps a MIME type to a track type code by prefix.
 */
package mime

object TrackUtil {
    /** 1 audio, 2 video, 3 text, -1 unknown. */
    fun getTrackType(mimeType: String?): Int = when {
        mimeType == null -> -1
        mimeType.startsWith("audio/") -> 1
        mimeType.startsWith("video/") -> 2
        // application/x-subrip gives 3 here, though its prefix isn't text/.
        mimeType.startsWith("text/") || mimeType == "application/x-subrip" || mimeType == "application/ttml+xml" -> 3
        else -> -1
    }
}
