package app.channel

import com.google.common.util.concurrent.ListenableFuture

/** The capture requests still in flight. */
class RequestMonitor {
    val requests: MutableList<ListenableFuture<*>> = ArrayList()

    override fun toString() = "RequestMonitor(${requests.size} pending)"
}
