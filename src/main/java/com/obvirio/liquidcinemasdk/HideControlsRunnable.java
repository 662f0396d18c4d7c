/*
 * Hides the instruction video toolbar when run: it clears controlsVisible, enters full screen and
 * cancels the pending hide. It does nothing while the toolbar is null.
 */
package com.obvirio.liquidcinemasdk;

import android.util.Log;
import android.view.View;

final class HideControlsRunnable implements Runnable {

    private ControlsHost owner;

    HideControlsRunnable(final ControlsHost instructionVideoActivity) {
        this.owner = instructionVideoActivity;
    }
    
    @Override
    public final void run() {
        Log.e("test3", "HideMediaControlTimer");
        if (this.owner.activity.toolbar != null) {
            this.owner.activity.toolbar.setVisibility(View.GONE);
            this.owner.activity.controlsVisible = false;
            Util.setFullScreen(true, this.owner.activity);
            this.owner.activity.cancelHideControls();
        }
    }
    
}
