/*
 * A click listener that forwards every click, from whichever view, to the controller's
 * onSoundToggle.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

/** The subtitles (CC) toggle. */
final class CcToggleClickListener implements View.OnClickListener {
    private final VideoControllerView controller;

    CcToggleClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.onSoundToggle();
    }
}
