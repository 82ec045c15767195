// Stand-in for the messaging client: keeps the auto-init flag.
package com.google.firebase.messaging;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    /**
     * Kept in memory only here; the library persists this flag across app launches.
     */
    private volatile boolean autoInitEnabled = true;

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        autoInitEnabled = enabled;
    }

    public boolean isAutoInitEnabled() {
        return autoInitEnabled;
    }
}
