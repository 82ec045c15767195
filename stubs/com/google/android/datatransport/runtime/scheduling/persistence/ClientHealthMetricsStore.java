// Stand-in for the transport library's client metrics store.
package com.google.android.datatransport.runtime.scheduling.persistence;

public interface ClientHealthMetricsStore {
    Object loadClientMetrics();
}
