// Stand-in for the ad SDK's banner implementation: keeps each call's arguments.
package com.applovin.impl.mediation.ads;

import java.util.ArrayList;
import java.util.List;

public class MaxAdViewImpl {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void m(MaxAdViewImpl view, a_2.a_3 ad, com.applovin.impl.mediation.d_2.b_2 listener) {
        calls.add(new Object[] {view, ad, listener});
    }
}
