package app.core

/** Gets each new value of an observable state. */
fun interface StateListener {
    fun onNewData(value: Any?)
}
