/*
 * A timer task that moves to the UI thread on each run by posting UiTickRunnable through the
 * helper's activity.
 */
package com.obvirio.liquidcinemasdk;

import java.util.TimerTask;

public final class UiTickTask extends TimerTask {
    final VideoHelper videoHelper;

    public UiTickTask(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final void run() {
        this.videoHelper.activity.runOnUiThread(new UiTickRunnable(this));
    }
}
