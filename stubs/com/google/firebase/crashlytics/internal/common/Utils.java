// Stand-in for the crash reporter's task helpers: counts the latch down when a task ends.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public final class Utils {
    public static Object a(CountDownLatch latch, Task<?> task) {
        latch.countDown();
        return null;
    }
}
