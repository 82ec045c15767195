/*
 * Offers an element to a producer's channel without suspending.
 */
package v4

import kotlinx.coroutines.channels.ProducerScope

object ChannelSendHelper {
    fun <E> send(scope: ProducerScope<E>, element: E) {
        scope.trySend(element)
    }
}
