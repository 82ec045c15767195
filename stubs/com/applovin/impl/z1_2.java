// Stand-in for an ad SDK message router (R8-renamed): keeps each named JSON message.
package com.applovin.impl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class z1_2 {
    public static final List<Object[]> calls = new ArrayList<>();

    public static void a(z1_2 router, String name, y1_2 source, JSONObject message) {
        calls.add(new Object[] {router, name, source, message});
    }
}
