// Stand-in for an SDK completion listener (R8-renamed).
package com.facebook.internal;

import android.os.Bundle;

public interface L_2 {
    void b(Bundle values, com.facebook.k_2 error);
}
