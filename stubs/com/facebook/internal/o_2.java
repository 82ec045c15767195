// Stand-in for an SDK feature-check callback (R8-renamed).
package com.facebook.internal;

public interface o_2 {
    void d(boolean enabled);
}
