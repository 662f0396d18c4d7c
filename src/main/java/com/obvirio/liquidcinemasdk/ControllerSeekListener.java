/*
 * Relays seek bar input to a VideoControllerView. Each progress change the user makes goes to
 * onSeekProgress, and lifting the thumb calls onSeekEnded.
 */
package com.obvirio.liquidcinemasdk;

import android.widget.SeekBar;

final class ControllerSeekListener implements SeekBar.OnSeekBarChangeListener {
    private VideoControllerView controller;

    ControllerSeekListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic setProgress calls also reach this callback, and the flag keeps them from
        // being reported as seeks.
        if (fromUser) {
            this.controller.onSeekProgress(progress);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        this.controller.onSeekEnded();
    }
}
