// Stand-in for an SDK executor holder (R8-renamed): its shared executor runs tasks directly.
package com.bumptech.glide;

import java.util.concurrent.Executor;

public final class e_2 {
    public static Executor h() {
        return Runnable::run;
    }
}
