// Stand-in for a settable future of the concurrency library (R8-renamed): b sets, d fails.
package androidx.concurrent.futures;

public final class j_2<V> extends AbstractResolvableFuture<V> {
    public boolean b(V value) {
        return set(value);
    }

    public boolean d(Throwable throwable) {
        return setException(throwable);
    }
}
