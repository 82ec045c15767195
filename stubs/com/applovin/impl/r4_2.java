// Stand-in for an ad SDK request (R8-renamed).
package com.applovin.impl;

public class r4_2 {
}
