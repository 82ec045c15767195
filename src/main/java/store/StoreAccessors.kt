/*
 * Hands every caller the same single media store access instance.
 */
package store

object StoreAccessors {
    private val access = MediaStoreAccess()

    fun current(): MediaStoreAccess = access
}
