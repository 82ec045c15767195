// Stand-in for the crash reporter's deferred native component: keeps it once provided.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    public Object component;

    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider<?> provider) {
        proxy.component = provider.get();
    }
}
