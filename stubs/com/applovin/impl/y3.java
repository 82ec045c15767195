// Stand-in for an ad SDK component (R8-renamed): keeps its enable flag.
package com.applovin.impl;

public class y3 {
    public boolean enabled;

    public static void j(y3 component, boolean enabled) {
        component.enabled = enabled;
    }
}
