// Stand-in for an SDK fragment (R8-renamed) that hosts a dialog and ends its activity.
package com.facebook.internal;

import androidx.fragment.app.Fragment;

public class j_2 extends Fragment {
}
