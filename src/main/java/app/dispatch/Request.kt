package app.dispatch

/** A request to submit: its name and body. */
data class Request(val name: String, val body: Any? = null)
