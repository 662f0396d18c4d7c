/*
 * A timer task that posts UiUpdateRunnable to the activity's UI thread on each run. It skips the
 * tick when the helper has no activity.
 */
package com.obvirio.liquidcinemasdk;

import java.util.TimerTask;

public final class UiUpdateTask extends TimerTask {
    final VideoHelper videoHelper;

    public UiUpdateTask(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final void run() {
        if (this.videoHelper.activity != null) {
            this.videoHelper.activity.runOnUiThread(new UiUpdateRunnable(this));
        }

    }
}
