// Stand-in for the sessions library's event.
package com.google.firebase.sessions;

public class SessionEvent {
    public final String eventType;
    public final String sessionId;

    public SessionEvent(String eventType, String sessionId) {
        this.eventType = eventType;
        this.sessionId = sessionId;
    }
}
