// Stand-in for an ad SDK message source (R8-renamed).
package com.applovin.impl;

public class y1_2 {
}
