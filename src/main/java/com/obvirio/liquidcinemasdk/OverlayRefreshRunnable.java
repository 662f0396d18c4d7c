/*
 * On the UI thread, dismisses the VR insert if it is showing, clears its shown flag and resumes
 * playback; otherwise it does nothing.
 */
package com.obvirio.liquidcinemasdk;

final class OverlayRefreshRunnable implements Runnable {
    private RenderUiRefreshTask task;

    OverlayRefreshRunnable(RenderUiRefreshTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.videoHelper.isInsertVrShown) {
            this.task.videoHelper.setVrInsertVisible(false);
            this.task.videoHelper.isInsertVrShown = false;
            this.task.videoHelper.playVideo();
        }

    }
}
