/*
 * A value pair of the playback state code and play-when-ready flag.
 */
package playback

data class PlayerState(val playbackState: Int, val playWhenReady: Boolean)
