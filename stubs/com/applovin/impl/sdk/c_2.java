// Stand-in for an ad SDK event source (R8-renamed): its listener type and event class, and a
// file task that keeps its arguments.
package com.applovin.impl.sdk;

public class c_2 {
    public static final java.util.List<Object[]> calls = new java.util.ArrayList<>();

    public static class c_3 {
    }

    /** Works on the file and reports to the listener. */
    public static void b(c_2 source, java.io.File file, c_3 request, a_2 listener) {
        calls.add(new Object[] {source, file, request, listener});
    }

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
