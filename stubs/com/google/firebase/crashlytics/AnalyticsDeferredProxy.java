// Stand-in for the crash reporter's deferred analytics: keeps the events logged through it.
package com.google.firebase.crashlytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    public final List<String> events = new ArrayList<>();

    public static void b(AnalyticsDeferredProxy proxy, String name, Bundle params) {
        proxy.events.add(name);
    }
}
