/*
 * Shows or hides the instruction video's toolbar on each click and flips the activity's shared
 * controlsVisible flag. Hiding also enters full screen. Showing schedules the automatic hide, so
 * the toolbar goes away again by itself.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ControlsToggleClickListener implements View.OnClickListener {

    private InstructionVideoActivity activity;

    ControlsToggleClickListener(final InstructionVideoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // While the toolbar is null a click does nothing.
        if (this.activity.toolbar != null) {
            if (this.activity.controlsVisible) {
                this.activity.toolbar.setVisibility(View.GONE);
                this.activity.controlsVisible = false;
                Util.setFullScreen(true, this.activity);
            }
            else {
                this.activity.toolbar.setVisibility(View.VISIBLE);
                this.activity.controlsVisible = true;
                this.activity.scheduleHideControls();
            }
        }
    }
}
