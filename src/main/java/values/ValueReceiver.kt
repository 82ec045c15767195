package values

/** Keeps the last value it was handed. */
class ValueReceiver {
    var value: String? = null
        private set

    fun receive(value: String?) {
        this.value = value
    }
}
