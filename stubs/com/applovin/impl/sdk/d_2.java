// Stand-in for an ad SDK event handler (R8-renamed): keeps the events it handled.
package com.applovin.impl.sdk;

import java.util.ArrayList;
import java.util.List;

public class d_2 {
    public final List<c_2.a_2> handled = new ArrayList<>();

    public static void a(d_2 handler, c_2.a_2 event) {
        handler.handled.add(event);
    }
}
