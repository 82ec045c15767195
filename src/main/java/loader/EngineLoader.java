/*
 * Starts initialization on the given executor, or adopts an existing future; initFuture is the
 * handle on the result.
 */
package loader;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** Initializes the engine in the background; initFuture gives the InitResult. */
public class EngineLoader {
    public final Future<?> initFuture;
    public volatile boolean initialized;

    public EngineLoader(Context context, ExecutorService executor) {
        // The task reads the app's data directory path on the executor's thread and yields it as
        // an InitResult.
        initFuture = executor.submit(() -> new InitResult(context.getDataDir().getPath()));
    }

    public EngineLoader(Future<?> initFuture) {
        this.initFuture = initFuture;
    }
}
