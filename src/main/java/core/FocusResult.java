/*
 * Records whether a focus attempt succeeded.
 */
package core;

public final class FocusResult {
    public final boolean successful;

    public FocusResult(boolean successful) {
        this.successful = successful;
    }
}
