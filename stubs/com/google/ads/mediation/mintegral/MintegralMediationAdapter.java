// Stand-in for a mediation adapter: initializes with its settings, then reports.
package com.google.ads.mediation.mintegral;

import android.content.Context;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

import java.util.Map;

public class MintegralMediationAdapter {
    public Map<?, ?> settings;

    public static void a(MintegralMediationAdapter adapter, Map<?, ?> settings, Context context, InitializationCompleteCallback callback) {
        if (settings.isEmpty()) {
            callback.onInitializationFailed("Missing or invalid settings.");
            return;
        }
        adapter.settings = settings;
        callback.onInitializationSucceeded();
    }
}
