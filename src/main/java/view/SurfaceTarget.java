/*
 * Holds the current surface, replaced on each set call.
 */
package view;

import android.view.Surface;

public class SurfaceTarget {
    public Surface surface;

    public void setSurface(Surface surface) {
        this.surface = surface;
    }
}
