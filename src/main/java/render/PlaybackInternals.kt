package render

import android.os.Handler
import android.os.Looper

/** The playback loop's handler; message 26 means the renderer capabilities changed. */
class PlaybackInternals(looper: Looper, private val reselectTracks: Runnable) {
    val handler = Handler(looper) { message ->
        if (message.what == 26) reselectTracks.run()
        message.what == 26
    }
}
