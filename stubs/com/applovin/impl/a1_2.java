// Stand-in for an ad SDK ad loader (R8-renamed): keeps each call's arguments.
package com.applovin.impl;

import java.util.ArrayList;
import java.util.List;

public class a1_2 {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void c(a1_2 loader, com.applovin.impl.sdk.ad.b_2 ad, app.ads.AdCallback callback) {
        calls.add(new Object[] {"c", loader, ad, callback});
    }

    public static void b(a1_2 loader, com.applovin.impl.adview.a_2 view, android.app.Activity activity, String placement) {
        calls.add(new Object[] {"b", loader, view, activity, placement});
    }

    public static void a(a1_2 loader, List<?> ads, app.ads.AdCallback callback) {
        calls.add(new Object[] {"a", loader, ads, callback});
    }
}
