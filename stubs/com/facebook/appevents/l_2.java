// Stand-in for an SDK helper (R8-renamed): a future completed through a resolver, a precondition.
package com.facebook.appevents;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

public final class l_2 {
    public static ListenableFuture o(CallbackToFutureAdapter.Resolver resolver) {
        return CallbackToFutureAdapter.getFuture(resolver);
    }

    /** A precondition: IllegalStateException with the message when it does not hold. */
    public static void f(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
