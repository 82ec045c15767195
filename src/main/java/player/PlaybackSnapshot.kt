/*
 * A value pair of playback position in milliseconds and playing flag.
 */
package player

data class PlaybackSnapshot(val positionMs: Long, val playing: Boolean)
