// Stand-in for an ad SDK full-screen presenter (R8-renamed): attaches the ad view to the parent.
package com.applovin.impl;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinFullscreenAdViewObserver;

public class h2_2 {
    public static void c(h2_2 presenter, Context context, AppLovinFullscreenAdViewObserver observer, ViewGroup parent) {
        parent.addView(new View(context));
    }
}
