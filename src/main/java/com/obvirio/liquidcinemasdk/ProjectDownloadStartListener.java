/*
 * Connects DownloadCommands back to a DownloadVideoProjectTask. A failed download start calls
 * downloadStartFailed on the task's callback, in a method annotated @MainThread. A successful
 * start does nothing.
 */
package com.obvirio.liquidcinemasdk;

import androidx.annotation.MainThread;

import com.obvirio.liquidcinemasdk.callback.DownloadStartListener;

final class ProjectDownloadStartListener implements DownloadStartListener {
    private DownloadVideoProjectTask task;
    
    ProjectDownloadStartListener(final DownloadVideoProjectTask downloadTask) {
        this.task = downloadTask;
    }

    @MainThread
    @Override
    public final void onDownloadStarted(final boolean failed) {
        if (failed && this.task.callback != null) {
            this.task.callback.downloadStartFailed();
        }
    }
}
