/*
 * Logs the Fetch record returned for one download, its id followed directly by its URL (id 7 gives
 * "7" then the URL), under the task's projectId as log tag; a null result logs nothing.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.util.Log;

import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Func2;

final class LogDownloadStatusCallback implements Func2 {
    private LogFetchStatusTask task;
    LogDownloadStatusCallback(LogFetchStatusTask task) {
        this.task = task;
    }

    @Override
    public final void call(Object result) {
        Download download = (Download) result;
        if (download != null) {
            Log.e(task.projectId, "logFetchStatus: " + download.getId() + download.getUrl());
        }
    }
}
