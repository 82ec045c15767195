// Stand-in for the image-loading SDK's entry class (R8-renamed): only the disk-cache chain
// a.f.a().clear() that the project calls. The disk cache is the SDK's folder under the app cache.
package com.bumptech.glide;

import android.content.Context;

import java.io.File;

public final class b_2 {
    private static b_2 instance;

    public final Engine a;

    private b_2(Context context) {
        a = new Engine(new File(context.getCacheDir(), "image_manager_disk_cache"));
    }

    public static synchronized b_2 a(Context context) {
        if (instance == null) {
            instance = new b_2(context.getApplicationContext());
        }
        return instance;
    }

    public static final class Engine {
        public final DiskCacheProvider f;

        Engine(File dir) {
            f = new DiskCacheProvider(dir);
        }
    }

    public static final class DiskCacheProvider {
        private final DiskCache cache;

        DiskCacheProvider(File dir) {
            cache = new DiskCache(dir);
        }

        public DiskCache a() {
            return cache;
        }
    }

    public static final class DiskCache {
        public final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        public void clear() {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
    }
}
