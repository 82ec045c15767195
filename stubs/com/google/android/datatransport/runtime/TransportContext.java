// Stand-in for the transport library's backend context.
package com.google.android.datatransport.runtime;

public abstract class TransportContext {
}
