package processor

import app.dispatch.Request

/** Takes submitted requests in order; a closed queue refuses them. */
class RequestQueue {
    val submitted = ArrayList<Pair<Request, Map<*, *>>>()
    var closed = false

    fun submit(request: Request, options: Map<*, *>) {
        check(!closed) { "The request queue is closed" }
        submitted += request to options
    }
}
