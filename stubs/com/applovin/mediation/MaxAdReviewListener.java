// Stand-in for the ad SDK's ad review listener.
package com.applovin.mediation;

public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
