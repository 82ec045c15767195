// Stand-in for the crash reporter's deferred remote config: registers the listener with it.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class RemoteConfigDeferredProxy {
    public static void a(CrashlyticsRemoteConfigListener listener, Provider<?> provider) {
        listener.remoteConfig = provider.get();
    }
}
