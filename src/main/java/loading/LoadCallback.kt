package loading

/** Hears the outcome of a load. */
interface LoadCallback {
    fun onLoaded(data: ByteArray)

    fun onFailed(error: Throwable)
}
