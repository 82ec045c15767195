// Stand-in for the transport library's work initializer: counts the reschedules it ran.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class WorkInitializer {
    public int runs;

    public static Object a(WorkInitializer initializer) {
        initializer.runs++;
        return null;
    }
}
