/*
 * A text frame and its time in microseconds, compared by value.
 */
package text

data class TextFrame(val text: String, val timeUs: Long)
