// Stand-in for the player library's track selection helpers: the adaptive factory type.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionUtil {
    public interface AdaptiveTrackSelectionFactory {
        ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition);
    }
}
