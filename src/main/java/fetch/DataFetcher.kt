package fetch

import java.util.concurrent.Callable
import java.util.concurrent.Executor

/** Fetches data with its loader, on its owner's executor. */
class DataFetcher(val owner: Owner, private val loader: Callable<Any?>) {
    class Owner(val executor: Executor)

    fun fetch(): Any? = loader.call()
}
