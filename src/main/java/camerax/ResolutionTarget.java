/*
 * Pairs a fixed Size with a settable fallback rule identifier.
 */
package camerax;

import android.util.Size;

public final class ResolutionTarget {
    public final Size size;
    public Long fallbackRule;

    public ResolutionTarget(Size size) {
        this.size = size;
    }
}
