// Stand-in for the remote config client: the continuation that yields the first task's result.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
    public static Object e(Task<?> first, Task<?> task) {
        return first.getResult();
    }
}
