package playback

/** Keeps the latest player state and cues. */
class PlayerStateLog : PlayerListener {
    var state: PlayerState? = null
    var cues: List<*> = emptyList<Any>()

    override fun onStateChanged(state: PlayerState) {
        this.state = state
    }

    override fun onCues(cues: List<*>) {
        this.cues = cues
    }
}
