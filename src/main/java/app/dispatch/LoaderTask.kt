package app.dispatch

import loading.LoadCallback
import support.LoadConfig
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future

/** Loads the configured file on the executor and reports the bytes or the failure. */
class LoaderTask {
    fun runWith(config: LoadConfig, executor: ExecutorService, callback: LoadCallback): Future<*> = executor.submit {
        val data = try {
            config.file.readBytes()
        } catch (e: Exception) {
            callback.onFailed(e)
            return@submit
        }
        callback.onLoaded(data)
    }
}
