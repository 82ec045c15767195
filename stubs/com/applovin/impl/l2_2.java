// Stand-in for an ad SDK listener helper (R8-renamed): hands the creative id to the listener.
package com.applovin.impl;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;

public class l2_2 {
    public static void B(MaxAdReviewListener listener, String creativeId, MaxAd ad) {
        if (listener != null) {
            listener.onCreativeIdGenerated(creativeId, ad);
        }
    }
}
