// Stand-in for the player library's track selection and its definition (the candidate tracks).
package com.google.android.exoplayer2.trackselection;

public interface ExoTrackSelection {
    int getSelectedIndex();

    final class Definition {
        public final int[] tracks;

        public Definition(int... tracks) {
            this.tracks = tracks;
        }
    }
}
