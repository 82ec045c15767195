package events

/** Dispatches the events of the source at index. */
class IndexedDispatcher(val index: Int)
