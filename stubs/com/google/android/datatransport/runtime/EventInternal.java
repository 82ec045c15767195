// Stand-in for the transport library's event.
package com.google.android.datatransport.runtime;

public abstract class EventInternal {
}
