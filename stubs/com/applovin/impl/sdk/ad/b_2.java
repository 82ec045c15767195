// Stand-in for an ad SDK ad (R8-renamed).
package com.applovin.impl.sdk.ad;

public class b_2 {
}
