// Stand-in for the fragment library's transition implementation.
package androidx.fragment.app;

public abstract class u0 {
}
