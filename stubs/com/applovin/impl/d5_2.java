// Stand-in for an ad SDK task (R8-renamed): keeps each call's arguments.
package com.applovin.impl;

import java.util.ArrayList;
import java.util.List;

public class d5_2 {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void e(d5_2 task, r4_2 request, q4_2.a_2 listener) {
        calls.add(new Object[] {task, request, listener});
    }
}
