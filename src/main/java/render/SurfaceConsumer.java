/*
 * A callback interface with one method that takes a surface.
 */
package render;

import android.view.Surface;

public interface SurfaceConsumer {
    void accept(Surface surface);
}
