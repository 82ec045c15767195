package app.common

import java.util.AbstractMap

/** A small map that keeps its entries in insertion order. */
class CompactMap : AbstractMap<String, Any?>() {
    private val map = LinkedHashMap<String, Any?>()

    override fun put(key: String, value: Any?): Any? = map.put(key, value)

    override val entries: MutableSet<MutableMap.MutableEntry<String, Any?>> get() = map.entries
}
