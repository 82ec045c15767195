// Stand-in for the remote config's fetch handler: a stored container answers with its response.
package com.google.firebase.remoteconfig.internal;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ConfigFetchHandler {
    public static class FetchResponse {
        public ConfigContainer container;
    }

    public static Task<?> b(FetchResponse response, ConfigContainer container) {
        response.container = container;
        return Tasks.forResult(response);
    }
}
