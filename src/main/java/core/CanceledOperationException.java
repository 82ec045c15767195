/*
 * A checked exception that carries only a message, used for a canceled operation.
 */
package core;

public final class CanceledOperationException extends Exception {
    public CanceledOperationException(String message) {
        super(message);
    }
}
