/*
 * Forwards a future's outcome to a ReplyCallback. On success it sends a null reply whatever the
 * result was. On failure it passes the throwable to error.
 */
package camerax;

import com.google.common.util.concurrent.FutureCallback;

/** Kind 0: a void future's end becomes the reply. */
public final class ReplyFutureCallback implements FutureCallback<Object> {
    public ReplyFutureCallback(ReplyCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object result) {
        callback.success(null);
    }

    @Override
    public void onFailure(Throwable t) {
        callback.error(t);
    }

    public final ReplyCallback callback;
    public final int kind;
}
