// Stand-in for a fragment transition effect (R8-renamed): c.a.c(effect) marks it complete.
package androidx.fragment.app;

public class e_2 {
    public static final class Operation {
        public boolean completed;

        public void c(e_2 effect) {
            completed = true;
        }
    }

    public static final class Info {
        public final Operation a = new Operation();
    }

    public final Info c = new Info();
}
