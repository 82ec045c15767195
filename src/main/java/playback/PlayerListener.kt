/*
 * Hears player state changes and new cue lists.
 */
package playback

interface PlayerListener {
    fun onStateChanged(state: PlayerState)

    fun onCues(cues: List<*>)
}
