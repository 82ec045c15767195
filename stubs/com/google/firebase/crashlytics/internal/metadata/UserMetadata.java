// Stand-in for the crash reporter's user metadata: keeps the keys and logs of each session.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserMetadata {
    public final Map<String, Object[]> sessions = new HashMap<>();

    public static void c(UserMetadata metadata, String sessionId, Map<?, ?> keys, List<?> logs) {
        metadata.sessions.put(sessionId, new Object[] {keys, logs});
    }
}
