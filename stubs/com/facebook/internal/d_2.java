// Stand-in for an SDK broadcast receiver (R8-renamed, merged by kind); kind 6 is the
// audio-plug receiver. It keeps its owner and kind; nothing registers it here.
package com.facebook.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class d_2 extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public d_2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
