/*
 * Defers a loader call until fetch, which runs it on the caller's thread each time and lets any
 * exception through; toString reports the name.
 */
package pipeline;

import java.util.concurrent.Callable;

/** A named fetch that has not run yet. */
public class PendingFetch {
    public final String name;
    private final Callable<Object> loader;

    public PendingFetch(String name, Callable<Object> loader) {
        this.name = name;
        this.loader = loader;
    }

    public Object fetch() throws Exception {
        return loader.call();
    }

    @Override
    public String toString() {
        return name;
    }
}
