// Stand-in for the transport library's event transformer.
package com.google.android.datatransport;

public interface Transformer<T, U> {
    U apply(T input);
}
