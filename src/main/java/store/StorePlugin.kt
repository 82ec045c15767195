package store

/** A key-value store with its listeners, pending writes and read cache. */
class StorePlugin(
    val entries: MutableMap<String, Any?> = HashMap(),
    val listeners: MutableList<Any> = ArrayList(),
    val pending: MutableList<Any> = ArrayList(),
    val cache: MutableMap<String, Any?> = HashMap()
)
