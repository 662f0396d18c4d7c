/*
 * A click listener that forwards every click, from whichever view, to the controller's
 * onVrModeToggled.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

/** The VR mode toggle. */
final class VrToggleClickListener implements View.OnClickListener {
    private final VideoControllerView controller;

    VrToggleClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.onVrModeToggled();
    }
}
