/*
 * Writes one DownloadStatus through the status DAO when run. CompletedStatusUpdateRunnable also
 * calls it directly. If the database is not open yet, the update is dropped silently.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;

final class UpdateStatusRunnable implements Runnable {
    private final DatabaseCreator creator;
    private final DownloadStatus status;

    UpdateStatusRunnable(DatabaseCreator creator, DownloadStatus status) {
        this.creator = creator;
        this.status = status;
    }

    @Override
    public void run() {
        if (creator.getDatabase() != null) {
            creator.getDatabase().downloadStatusdDao().updateStatus(status);
        }
    }
}
