package player

import androidx.media3.common.Metadata
import text.TextFrame

/** Keeps the latest snapshot, text frame and metadata that the player reported. */
class PlayerEventLog : PlayerListener {
    var snapshot: PlaybackSnapshot? = null
    var textFrame: TextFrame? = null
    var metadata: Metadata? = null

    override fun onPlaybackSnapshot(snapshot: PlaybackSnapshot) {
        this.snapshot = snapshot
    }

    override fun onTextFrame(frame: TextFrame) {
        textFrame = frame
    }

    override fun onMetadata(metadata: Metadata) {
        this.metadata = metadata
    }
}
