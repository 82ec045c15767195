// Stand-in for the player library's random track selection.
package com.google.android.exoplayer2.trackselection;

import java.util.Random;

/**
 * Unlike the library, which gives the position within the selection, getSelectedIndex here returns
 * the chosen track group index.
 */
public final class RandomTrackSelection implements ExoTrackSelection {
    private final int selected;

    RandomTrackSelection(ExoTrackSelection.Definition definition, Random random) {
        selected = definition.tracks[random.nextInt(definition.tracks.length)];
    }

    @Override
    public int getSelectedIndex() {
        return selected;
    }

    public static final class Factory {
        private final Random random;

        public Factory(Random random) {
            this.random = random;
        }

        public static ExoTrackSelection a(Factory factory, ExoTrackSelection.Definition definition) {
            return new RandomTrackSelection(definition, factory.random);
        }
    }
}
