// Stand-in for the crash reporter's worker continuations.
package com.google.firebase.crashlytics.internal.concurrency;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class CrashlyticsWorker {
    public static Object d(Runnable runnable, Task<?> task) {
        runnable.run();
        return null;
    }

    @SuppressWarnings("unchecked")
    public static Object e(SuccessContinuation<?, ?> continuation, Task<?> task) throws Exception {
        if (task.isSuccessful()) {
            return ((SuccessContinuation<Object, Object>) continuation).then(task.getResult());
        }
        return Tasks.forException(task.getException());
    }
}
