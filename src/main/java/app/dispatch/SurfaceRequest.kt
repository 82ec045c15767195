package app.dispatch

/** A request for a surface; it is serviced once provided or declined. */
class SurfaceRequest {
    private var serviced = false

    fun isServiced(): Boolean = serviced

    /** Declines the request; false when it was already serviced. */
    fun willNotProvideSurface(): Boolean {
        if (serviced) return false
        serviced = true
        return true
    }
}
