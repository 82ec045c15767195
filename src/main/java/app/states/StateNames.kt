/*
 * Names a state number: 0 gives "null", 1 to 5 the listed names, and any other value gives
 * UNKNOWN(n).
 */
package app.states

object StateNames {
    private val names = listOf("NOT_INITIALIZED", "INITIALIZING", "PENDING_RELEASE", "READY", "RELEASED")

    fun describe(state: Int): String = if (state == 0) "null" else names.getOrElse(state - 1) { "UNKNOWN($state)" }
}
