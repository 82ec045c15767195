// Stand-in for the ad SDK's ad view listener.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;

public interface AppLovinAdViewEventListener {
    void adFailedToDisplay(AppLovinAd ad, AppLovinAdView view, AppLovinAdViewDisplayErrorCode code);
}
