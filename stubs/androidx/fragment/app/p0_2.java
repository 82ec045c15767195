// Stand-in for the fragment library's transition holder (R8-renamed): its platform implementation.
package androidx.fragment.app;

public final class p0_2 {
    public static final u0 a = new u0() {
    };
}
