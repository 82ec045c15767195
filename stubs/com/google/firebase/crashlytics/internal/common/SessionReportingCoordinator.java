// Stand-in for the crash reporter's session coordinator: a finished send gives its success.
package com.google.firebase.crashlytics.internal.common;

import com.google.android.gms.tasks.Task;

public class SessionReportingCoordinator {
    public static Object b(SessionReportingCoordinator coordinator, Task<?> task) {
        return task.isSuccessful();
    }
}
