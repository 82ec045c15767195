package queries;

import android.content.Context;

/** Reads one stored value: the key of a named preferences file. */
public class PairQuery {
    private final Context context;

    public PairQuery(Context context) {
        this.context = context;
    }

    public Object query(String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll().get(key);
    }
}
