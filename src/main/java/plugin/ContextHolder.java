package plugin;

import android.content.Context;

/** The plugin's context, null until the plugin is attached. */
public class ContextHolder {
    public Context context;
}
