package playback

/** The audio attributes of a playback: usage, content type and flags. */
data class PlaybackAttributes(val usage: Int = 1, val contentType: Int = 0, val flags: Int = 0)
