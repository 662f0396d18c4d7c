/*
 * Forwards each click, whichever view it came from, to the controller's onPlayPauseClicked; the
 * listener keeps no state of its own.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

/** The play/pause button. */
final class PlayButtonClickListener implements View.OnClickListener {
    private final VideoControllerView controller;

    PlayButtonClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.onPlayPauseClicked();
    }
}
