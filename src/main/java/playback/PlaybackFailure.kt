/*
 * An Exception carrying only a message, which may be null.
 */
package playback

class PlaybackFailure(message: String?) : Exception(message)
