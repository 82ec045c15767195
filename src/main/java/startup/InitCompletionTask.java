package startup;

import android.content.Context;
import android.os.Handler;

import loader.EngineLoader;
import tasks.CallbackTask;

/** On the main looper: marks the loader initialized, then posts the callback on the handler. */
public final class InitCompletionTask implements Runnable {
    private final EngineLoader loader;
    private final Context context;
    private final Handler handler;
    private final CallbackTask callback;

    public InitCompletionTask(EngineLoader loader, Context context, Handler handler, CallbackTask callback) {
        this.loader = loader;
        this.context = context;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        loader.initialized = true;
        handler.post(callback);
    }
}
