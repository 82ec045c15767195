// Stand-in for an ad SDK message handler (R8-renamed): passes two strings to its receiver.
package com.applovin.impl;

import java.util.ArrayList;
import java.util.List;

public class h_2 {
    public static class b_2 {
        public final List<String> received = new ArrayList<>();
    }

    public static void a(h_2 handler, b_2 receiver, String first, String second) {
        receiver.received.add(first);
        receiver.received.add(second);
    }
}
