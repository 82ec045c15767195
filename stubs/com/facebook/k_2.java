// Stand-in for the SDK's own exception (R8-renamed).
package com.facebook;

public class k_2 extends RuntimeException {
    public k_2(String message) {
        super(message);
    }
}
