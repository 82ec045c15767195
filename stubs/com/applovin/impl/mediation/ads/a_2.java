// Stand-in for an ad SDK mediated ad holder (R8-renamed): its nested ad type.
package com.applovin.impl.mediation.ads;

public class a_2 {
    public static class a_3 {
    }
}
