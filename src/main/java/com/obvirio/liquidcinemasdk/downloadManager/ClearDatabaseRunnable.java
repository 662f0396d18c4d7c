/*
 * Removes the download directory from storage, then empties the download and status tables of the
 * database that DatabaseCreator provides.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;

import com.obvirio.liquidcinemasdk.StorageUtils;
import com.obvirio.liquidcinemasdk.Util;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;

/**
 * Deletes the download folder and every download and status row.
 */
final class ClearDatabaseRunnable implements Runnable {
    private final Context context;
    private final DatabaseCreator creator;

    ClearDatabaseRunnable(Context context, DatabaseCreator creator) {
        this.context = context;
        this.creator = creator;
    }

    @Override
    public void run() {
        // Files are deleted before the database check, so they go even when no database is
        // available.
        Util.deletePath(StorageUtils.getDownloadDirectory(context));
        // When getDatabase returns null, only the files are removed and both tables keep their
        // rows.
        if (creator.getDatabase() != null) {
            creator.getDatabase().downloadDao().deleteAll();
            creator.getDatabase().downloadStatusdDao().deleteAll();
        }
    }
}
