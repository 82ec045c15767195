// Stand-in for the ad SDK's image helper: loads the Uri into the view.
package com.applovin.impl.sdk.utils;

import android.net.Uri;
import android.widget.ImageView;

public class ImageViewUtils {
    public static void c(String tag, com.applovin.impl.sdk.j_2 sdk, ImageView view, Uri uri) {
        view.setImageURI(uri);
    }
}
