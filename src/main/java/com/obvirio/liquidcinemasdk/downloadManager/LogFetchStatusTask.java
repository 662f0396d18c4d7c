/*
 * Logs every stored download row on the thread that runs it. For each incomplete row it also asks
 * Fetch for that row's record, which LogDownloadStatusCallback logs when Fetch answers. projectId
 * serves only as the log tag and is shared with the callback; startDownloads passes the class tag
 * there.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;
import android.util.Log;

import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download;

final class LogFetchStatusTask implements Runnable {
    private Context context;
    final String projectId;
    LogFetchStatusTask(Context context, String projectId) {
        this.context = context;
        this.projectId = projectId;
    }

    @Override
    public final void run() {
        DatabaseCreator creator = DatabaseCreator.getInstance();
        // Nothing is logged while getDatabase returns null.
        if (creator.getDatabase() != null) {
            for (Download temp : creator.getDatabase().downloadDao().getAll()) {
                if (!temp.isComplete()) {
                    DownloadUtil.getFetch(context)
                            .getDownload(temp.getUid(), new LogDownloadStatusCallback(this));
                }
                Log.e(projectId, "logFetchStatus: " + temp.toString());
            }
        }
    }
}
