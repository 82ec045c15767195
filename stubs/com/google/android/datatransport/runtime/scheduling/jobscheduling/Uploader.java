// Stand-in for the transport library's uploader: counts the uploads it ran.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class Uploader {
    public int runs;

    public static Object c(Uploader uploader) {
        uploader.runs++;
        return null;
    }
}
