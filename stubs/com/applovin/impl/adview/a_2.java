// Stand-in for an ad SDK ad view controller (R8-renamed): keeps each call's arguments.
package com.applovin.impl.adview;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void m(a_2 controller, String first, String second) {
        calls.add(new Object[] {controller, first, second});
    }
}
