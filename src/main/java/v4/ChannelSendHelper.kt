package v4

import z7.ProducerScope

object ChannelSendHelper {
    fun <E> send(scope: ProducerScope<E>, element: E) {
        scope.trySend(element)
    }
}
