// Stand-in for an SDK future helper (R8-renamed): a future completed through a resolver.
package com.facebook.appevents;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class l_2 {
    public static ListenableFuture o(CallbackToFutureAdapter.Resolver resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }
}
