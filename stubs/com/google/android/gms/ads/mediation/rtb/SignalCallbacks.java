// Stand-in for the ad SDK's bidding signal callbacks.
package com.google.android.gms.ads.mediation.rtb;

public interface SignalCallbacks {
    void onSuccess(String signals);

    void onFailure(String error);
}
