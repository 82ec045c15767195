// Stand-in for the sessions library's transport logger: encodes an event as JSON bytes.
package com.google.firebase.sessions;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class EventGDTLogger {
    public static Object a(EventGDTLogger logger, SessionEvent event) {
        try {
            JSONObject json = new JSONObject().put("event_type", event.eventType).put("session_id", event.sessionId);
            return json.toString().getBytes(StandardCharsets.UTF_8);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
