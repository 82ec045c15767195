package tasks;

import java.util.HashMap;

/** Tasks still running, by name. */
public final class TaskRegistry {
    public static final HashMap pending = new HashMap();
}
