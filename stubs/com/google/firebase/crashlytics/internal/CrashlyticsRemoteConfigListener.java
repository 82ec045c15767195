// Stand-in for the crash reporter's remote config listener: the config it was given.
package com.google.firebase.crashlytics.internal;

public class CrashlyticsRemoteConfigListener {
    public Object remoteConfig;
}
