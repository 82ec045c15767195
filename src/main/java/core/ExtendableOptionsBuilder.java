/*
 * A builder that gives out its MutableOptions to callers.
 */
package core;

import impl.MutableOptions;

public interface ExtendableOptionsBuilder {
    MutableOptions getMutableOptions();
}
