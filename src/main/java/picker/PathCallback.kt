/*
 * Receives a resolved path, which may be null.
 */
package picker

interface PathCallback {
    fun onPathResolved(path: String?)
}
