// Stand-in for the ad mediation adapter: hands a bidding token to the signal callbacks.
package com.google.ads.mediation.unity;

import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;

public final class UnityMediationAdapter {
    public static void a(SignalCallbacks callbacks, String token) {
        if (token == null || token.isEmpty()) {
            callbacks.onFailure("No bidding token");
        } else {
            callbacks.onSuccess(token);
        }
    }
}
