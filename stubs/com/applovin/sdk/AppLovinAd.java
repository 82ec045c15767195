// Stand-in for the ad SDK's ad.
package com.applovin.sdk;

public interface AppLovinAd {
}
