// Stand-in for the ad SDK instance (R8-renamed).
package com.applovin.impl.sdk;

public class j_2 {
}
