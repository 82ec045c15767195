// Stand-in for a fragment transaction record (R8-renamed): o tells a pop.
package androidx.fragment.app;

public class n_2 {
    public boolean o;
}
