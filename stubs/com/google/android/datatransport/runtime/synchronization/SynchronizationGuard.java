// Stand-in for the transport library's storage guard: its critical-section type.
package com.google.android.datatransport.runtime.synchronization;

public interface SynchronizationGuard {
    interface CriticalSection<T> {
        T execute();
    }
}
