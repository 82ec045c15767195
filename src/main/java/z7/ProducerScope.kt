package z7

typealias ProducerScope<E> = kotlinx.coroutines.channels.ProducerScope<E>
