/*
 * Receives one nullable string value to pass along.
 */
package values

interface ValueListener {
    fun forwardValue(value: String?)
}
