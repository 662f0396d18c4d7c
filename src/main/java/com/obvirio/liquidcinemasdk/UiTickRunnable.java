/*
 * Runs on the UI thread and asks the task's helper to restore the system UI.
 */
package com.obvirio.liquidcinemasdk;

final class UiTickRunnable implements Runnable {
    private UiTickTask task;

    UiTickRunnable(UiTickTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.videoHelper.restoreSystemUi();
    }
}
