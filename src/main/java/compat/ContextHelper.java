/*
 * Gives an executor that runs tasks on the main thread. On API 28 and later it uses the context's
 * own executor; otherwise it posts each task to a Handler on the main looper.
 */
package compat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class ContextHelper {
    public static Executor getMainExecutor(Context context) {
        if (media.MediaUtil.SDK_INT >= 28) {
            return context.getMainExecutor();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
