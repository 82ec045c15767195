// Stand-in for an SDK helper (R8-renamed): keeps each report text handed on, by name,
// and tells the main thread.
package com.bumptech.glide;

import java.util.LinkedHashMap;
import java.util.Map;

public final class d_2 {
    public static final Map<String, String> reports = new LinkedHashMap<>();

    /** Whether this runs on the main thread. */
    public static boolean j() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    public static void r(String name, String text) {
        reports.put(name, text);
    }
}
