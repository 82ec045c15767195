// Stand-in for an SDK resource helper (R8-renamed): loads a drawable by id.
package com.facebook.appevents;

import android.content.Context;
import android.content.res.Resources;

public final class j_2 {
    public static Object j(Context context, Context themed, int id, Resources.Theme theme) {
        Context source = context != null ? context : themed;
        return source.getResources().getDrawable(id, theme);
    }
}
