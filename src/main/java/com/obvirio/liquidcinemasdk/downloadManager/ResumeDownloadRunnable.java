/*
 * Keeps a context, project id and boxed byte size, and hands them unchanged to
 * DownloadCommands.updateFileSizeAsync when run. A null size is passed on as null.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;

/**
 * Runs the file size update of updateFileSizeAsync off the main thread.
 */
final class ResumeDownloadRunnable implements Runnable {
    private final Context context;
    private final String projectId;
    private final Long fileSizeBytes;

    ResumeDownloadRunnable(Context context, String projectId, Long fileSizeBytes) {
        this.context = context;
        this.projectId = projectId;
        this.fileSizeBytes = fileSizeBytes;
    }

    @Override
    public void run() {
        DownloadCommands.updateFileSizeAsync(context, projectId, fileSizeBytes);
    }
}
