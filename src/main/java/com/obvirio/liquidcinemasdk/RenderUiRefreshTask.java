/*
 * A timer task that posts an OverlayRefreshRunnable to the helper's activity on each run, so the
 * VR insert check happens on the UI thread.
 */
package com.obvirio.liquidcinemasdk;

import java.util.TimerTask;

public final class RenderUiRefreshTask extends TimerTask {
    final VideoHelper videoHelper;

    public RenderUiRefreshTask(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final void run() {
        this.videoHelper.activity.runOnUiThread(new OverlayRefreshRunnable(this));
    }
}
