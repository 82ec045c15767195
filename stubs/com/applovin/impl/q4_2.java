// Stand-in for an ad SDK network client (R8-renamed): its listener type.
package com.applovin.impl;

public class q4_2 {
    public static class a_2 {
    }
}
