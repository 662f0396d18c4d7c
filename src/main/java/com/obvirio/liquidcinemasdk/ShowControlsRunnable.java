/*
 * Makes the owner activity's toolbar visible, records that the controls are showing, and starts
 * the countdown that hides them again.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ShowControlsRunnable implements Runnable {

    private final SystemUiVisibilityListener owner;

    ShowControlsRunnable(final SystemUiVisibilityListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Without a toolbar nothing changes: controlsVisible keeps its value and no hide is
        // scheduled.
        if (owner.activity.toolbar != null) {
            owner.activity.toolbar.setVisibility(View.VISIBLE);
            owner.activity.controlsVisible = true;
            owner.activity.scheduleHideControls();
        }
    }
}
