/*
 * Supplies a playback position to the eStat tagger. It returns the value given at construction,
 * which nothing in the class changes.
 */
package com.obvirio.liquidcinemasdk;

import fr.evdevio.mesure.library.android.EstatStreamingTagger.PositionCallback;

final class PositionProvider implements PositionCallback {
    private int position;

    PositionProvider(int position) {
        this.position = position;
    }

    @Override
    public int getPosition() {
        return position;
    }
}
