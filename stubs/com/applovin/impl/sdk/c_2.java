// Stand-in for an ad SDK event source (R8-renamed): its listener type and event class.
package com.applovin.impl.sdk;

public class c_2 {
    public interface b_2 {
        void a(a_2 event);
    }

    public static class a_2 {
        public final String name;

        public a_2(String name) {
            this.name = name;
        }
    }
}
