// Stand-in for an ad SDK mediation listener holder (R8-renamed): its nested listener type.
package com.applovin.impl.mediation;

public class d_2 {
    public static class b_2 {
    }
}
