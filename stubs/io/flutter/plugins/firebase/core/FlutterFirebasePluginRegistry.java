// Stand-in for the host framework's plugin registry: the constants each plugin gives an app.
package io.flutter.plugins.firebase.core;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FlutterFirebasePluginRegistry {
    /** Each registered plugin's constants, by channel name. */
    public static final Map<String, Map<String, Object>> constants = new ConcurrentHashMap<>();

    public static Task<Map<String, Object>> getPluginConstantsForFirebaseApp(FirebaseApp app) {
        return Tasks.forResult(new HashMap<String, Object>(constants));
    }
}
