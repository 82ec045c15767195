/*
 * Holds two mutable BridgeCall slots, primary and secondary, both null until assigned.
 */
package hostapi;

import bridge.BridgeCall;

public final class ApiCallbacks {
    public BridgeCall primary;
    public BridgeCall secondary;
}
