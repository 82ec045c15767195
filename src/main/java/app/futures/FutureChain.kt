package app.futures

import com.google.common.util.concurrent.ListenableFuture

/** A future that chains onto another. */
@Suppress("UNCHECKED_CAST")
class FutureChain(delegate: ListenableFuture<*>) : ListenableFuture<Any?> by (delegate as ListenableFuture<Any?>)
