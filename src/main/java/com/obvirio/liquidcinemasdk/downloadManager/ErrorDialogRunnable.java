package com.obvirio.liquidcinemasdk.downloadManager;

import android.app.Activity;

/**
 * Carries a delete asked for off the main thread over to the UI thread.
 */
final class ErrorDialogRunnable implements Runnable {
    private final Activity activity;
    private final String projectId;

    ErrorDialogRunnable(Activity activity, String projectId) {
        this.activity = activity;
        this.projectId = projectId;
    }

    @Override
    public void run() {
        DownloadCommands.deleteDownload(activity, projectId);
    }
}
