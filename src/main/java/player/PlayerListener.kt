/*
 * Receives playback snapshots, text frames and media3 Metadata from the player.
 */
package player

import androidx.media3.common.Metadata
import text.TextFrame

interface PlayerListener {
    fun onPlaybackSnapshot(snapshot: PlaybackSnapshot)

    fun onTextFrame(frame: TextFrame)

    fun onMetadata(metadata: Metadata)
}
