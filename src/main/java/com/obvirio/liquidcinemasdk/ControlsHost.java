/*
 * A TimerTask whose run, on the timer's background thread, hands a HideControlsRunnable to the
 * activity's UI thread, where views may be changed.
 */
package com.obvirio.liquidcinemasdk;

import java.util.TimerTask;

final class ControlsHost extends TimerTask {

    final InstructionVideoActivity activity;

    ControlsHost(final InstructionVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.runOnUiThread(new HideControlsRunnable(this));
    }
}
