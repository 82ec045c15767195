// Stand-in for a fragment operation (R8-renamed): c is its fragment.
package androidx.fragment.app;

public class B0_2 {
    public final Fragment c;

    public B0_2(Fragment fragment) {
        this.c = fragment;
    }
}
