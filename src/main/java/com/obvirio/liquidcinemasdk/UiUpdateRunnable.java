/*
 * Runs on the UI thread and forwards each timer tick to the helper's onStillBranchFrame handler.
 */
package com.obvirio.liquidcinemasdk;

final class UiUpdateRunnable implements Runnable {
    private UiUpdateTask task;

    UiUpdateRunnable(UiUpdateTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.videoHelper.onStillBranchFrame();
    }
}
