// Stand-in for the transport library's scheduler: stores the event for its context.
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultScheduler {
    public final Map<TransportContext, List<EventInternal>> stored = new HashMap<>();

    public static void b(DefaultScheduler scheduler, TransportContext context, TransportScheduleCallback callback, EventInternal event) {
        try {
            // The library persists events and schedules uploads; this stub just keeps them in
            // memory.
            scheduler.stored.computeIfAbsent(context, c -> new ArrayList<>()).add(event);
            callback.onSchedule(null);
        } catch (RuntimeException e) {
            callback.onSchedule(e);
        }
    }
}
