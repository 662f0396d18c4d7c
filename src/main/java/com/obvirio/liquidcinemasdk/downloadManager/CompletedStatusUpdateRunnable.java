/*
 * Writes one DownloadStatus, picked from the list by position, to the database by running an
 * UpdateStatusRunnable on the calling thread. The list item is read when run() executes, not when
 * the runnable is built.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

import java.util.List;

final class CompletedStatusUpdateRunnable implements Runnable {
    private final List<DownloadStatus> statuses;
    private final int index;

    CompletedStatusUpdateRunnable(List<DownloadStatus> statuses, int index) {
        this.statuses = statuses;
        this.index = index;
    }

    @Override
    public void run() {
        new UpdateStatusRunnable(DatabaseCreator.getInstance(), statuses.get(index)).run();
    }
}
