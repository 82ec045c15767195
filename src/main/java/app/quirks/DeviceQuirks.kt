/*
 * Holds the device's workaround list, which starts empty. get returns the first entry of the
 * requested class, or null if none matches.
 */
package app.quirks

object DeviceQuirks {
    /** The workarounds this device needs. */
    class Quirks(val all: MutableList<Any>) {
        fun <T> get(quirkClass: Class<T>): T? = all.firstOrNull { quirkClass.isInstance(it) }?.let { quirkClass.cast(it) }
    }

    val quirks = Quirks(ArrayList())
}
