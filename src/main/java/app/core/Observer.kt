package app.core

/** Observes a live value. */
fun interface Observer {
    fun onChanged(value: Any?)
}
