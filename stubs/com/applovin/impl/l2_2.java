// Stand-in for an ad SDK listener helper (R8-renamed): hands the creative id or the display
// failure to the listener.
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;

public class l2_2 {
    public static void r(com.applovin.adview.AppLovinAdViewEventListener listener, com.applovin.sdk.AppLovinAd ad,
            com.applovin.adview.AppLovinAdView view, com.applovin.adview.AppLovinAdViewDisplayErrorCode code) {
        try {
            listener.adFailedToDisplay(ad, view, code);
        } catch (Throwable ignored) {
            // a failing listener does not break the SDK
        }
    }

    public static void B(MaxAdReviewListener listener, String creativeId, MaxAd ad) {
        if (listener != null) {
            listener.onCreativeIdGenerated(creativeId, ad);
        }
    }
}
