// Stand-in for the ad SDK's ad view.
package com.applovin.adview;

public class AppLovinAdView {
}
