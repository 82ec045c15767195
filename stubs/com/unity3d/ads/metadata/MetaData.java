// Stand-in for the ad SDK's metadata: values are buffered by set and stored by commit.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * set always returns true; commit stores values as strings in shared preferences, not in Unity Ads
 * storage.
 */
public class MetaData {
    public static final String PREFS = "unityads.metadata";

    private final Context context;
    private final Map<String, Object> values = new HashMap<>();

    public MetaData(Context context) {
        this.context = context;
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    public void commit() {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            editor.putString(entry.getKey(), String.valueOf(entry.getValue()));
        }
        editor.apply();
    }
}
