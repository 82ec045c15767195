/*
 * Holds at most one pending sign-in operation; ending it with an error replies through its list
 * result and then clears it.
 */
package signin;

import result.ListResult;

/** The sign-in call in progress and how it ends. */
public class SignInSession {
    public static final class PendingOperation {
        public final String method;
        public final Object result;

        public PendingOperation(String method, Object result) {
            this.method = method;
            this.result = result;
        }
    }

    public PendingOperation pendingOperation;

    /**
     * The stored result must be a list result, and a null pending operation throws.
     */
    public void finishWithError(String code, String message) {
        ((ListResult) pendingOperation.result).error(code, message, null);
        pendingOperation = null;
    }
}
