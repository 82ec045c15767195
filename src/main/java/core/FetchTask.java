/*
 * Runs a PendingFetch once and settles the completer with the fetched value, or with the exception
 * when the fetch throws an Exception. A Throwable that is not an Exception escapes run and leaves
 * the completer unset.
 */
package core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import pipeline.PendingFetch;

/** Kind 14: runs the fetch and completes with its result or its failure. */
public final class FetchTask implements Runnable {
    public FetchTask(int kind, PendingFetch fetch, CallbackToFutureAdapter.Completer completer) {
        this.kind = kind;
        this.fetch = fetch;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            completer.set(fetch.fetch());
        } catch (Exception e) {
            completer.setException(e);
        }
    }

    public final int kind;
    public final PendingFetch fetch;
    public final CallbackToFutureAdapter.Completer completer;
}
