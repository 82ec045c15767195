// Stand-in for the remote config client: one per app, with its settings, fetch info and values,
// and the continuation that yields the first task's result.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseRemoteConfig {
    private static final Map<String, FirebaseRemoteConfig> INSTANCES = new ConcurrentHashMap<>();

    public long fetchTimeoutInSeconds = 60;
    public long minimumFetchIntervalInSeconds = 43200;
    public long lastFetchTimeMillis = -1;
    public int lastFetchStatus;
    public final Map<String, FirebaseRemoteConfigValue> values = new LinkedHashMap<>();

    public static FirebaseRemoteConfig getInstance(FirebaseApp app) {
        return INSTANCES.computeIfAbsent(app.getName(), name -> new FirebaseRemoteConfig());
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        return new LinkedHashMap<>(values);
    }

    public static Object e(Task<?> first, Task<?> task) {
        return first.getResult();
    }
}
