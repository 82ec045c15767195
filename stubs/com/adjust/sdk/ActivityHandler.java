// Stand-in for an attribution SDK's activity handler: keeps its enable flag.
package com.adjust.sdk;

public class ActivityHandler {
    public boolean enabled;

    public static void a(ActivityHandler handler, boolean enabled) {
        handler.enabled = enabled;
    }
}
