// Stand-in for the fragment library's Fragment: the activity it is attached to.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;

public class Fragment {
    private Activity activity;

    public void onAttach(Context context) {
        activity = context instanceof Activity ? (Activity) context : null;
    }

    public final Activity getActivity() {
        return activity;
    }

    public Object getEnterTransitionCallback() {
        return null;
    }
}
