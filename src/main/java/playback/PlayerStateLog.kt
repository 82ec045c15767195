/*
 * Stores whatever each callback last delivered, overwriting the previous value; state stays null
 * and cues empty until the first report, and skip-silence starts false.
 */
package playback

/** Keeps the latest player state, cues and skip-silence setting. */
class PlayerStateLog : PlayerListener, SkipSilenceListener {
    var state: PlayerState? = null
    var cues: List<*> = emptyList<Any>()
    var skipSilenceEnabled = false

    override fun onStateChanged(state: PlayerState) {
        this.state = state
    }

    override fun onCues(cues: List<*>) {
        this.cues = cues
    }

    override fun onSkipSilenceEnabledChanged(enabled: Boolean) {
        skipSilenceEnabled = enabled
    }
}
