// Stand-in for the ad SDK's full-screen view observer.
package com.applovin.adview;

public class AppLovinFullscreenAdViewObserver {
}
