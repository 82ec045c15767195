/*
 * Holds track parameters, a lock object and an invalidation listener.
 */
package track

class TrackChooser(var parameters: Parameters) {
    class Parameters(val allowInvalidateOnCapabilitiesChange: Boolean)

    val lock = Any()
    var invalidationListener: Any? = null
}
