/*
 * Holds a settable ApiBridge reference, which is null until it is assigned.
 */
package camerax;

import adapters.ApiBridge;

public final class BridgeHolder {
    public ApiBridge bridge;
}
