// Stand-in for the ad SDK's privacy settings: keeps the flags in the app's preferences.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinPrivacySettings {
    private static final String PREFS = "applovin.privacy";

    public static void setHasUserConsent(boolean hasUserConsent, Context context) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("has_user_consent", hasUserConsent).apply();
    }

    public static void setDoNotSell(boolean doNotSell, Context context) {
        context.getSharedPreferences(PREFS, 0).edit().putBoolean("do_not_sell", doNotSell).apply();
    }

    public static boolean hasUserConsent(Context context) {
        return context.getSharedPreferences(PREFS, 0).getBoolean("has_user_consent", false);
    }

    public static boolean isDoNotSell(Context context) {
        return context.getSharedPreferences(PREFS, 0).getBoolean("do_not_sell", false);
    }
}
