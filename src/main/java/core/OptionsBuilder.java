/*
 * Collects capture request options in a mutable store of its own, created together with the
 * builder.
 */
package core;

import impl.MutableOptionsStore;

/** Collects capture request options. */
public final class OptionsBuilder {
    public final int kind;
    public final MutableOptionsStore options = MutableOptionsStore.create();

    public OptionsBuilder(int kind) {
        this.kind = kind;
    }
}
