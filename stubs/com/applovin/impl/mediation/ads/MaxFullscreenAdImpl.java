// Stand-in for the ad SDK's full-screen ad implementation: keeps each call's arguments.
package com.applovin.impl.mediation.ads;

import java.util.ArrayList;
import java.util.List;

import com.applovin.mediation.MaxError;

public class MaxFullscreenAdImpl {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void j(MaxFullscreenAdImpl ad, android.app.Activity activity, android.content.Context context, com.applovin.impl.mediation.d_2.b_2 listener) {
        calls.add(new Object[] {"j", ad, activity, context, listener});
    }

    public static void c(MaxFullscreenAdImpl ad, String first, String second, android.app.Activity activity) {
        calls.add(new Object[] {"c", ad, first, second, activity});
    }

    public static class b_2 {
        public static void a(b_2 listener, String adUnitId, MaxError error) {
            calls.add(new Object[] {listener, adUnitId, error});
        }
    }
}
