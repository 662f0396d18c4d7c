/*
 * A Fetch callback for one download. The index picks the matching local Download row from a list,
 * and the Fetch status decides the next step. Retry and resume go through the Fetch instance that
 * DownloadUtil returns for the stored context.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;

import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download;
import com.tonyodev.fetch2.Func2;
import com.tonyodev.fetch2.Status;

import java.util.List;

/**
 * Resumes one part of a project from what Fetch knows of it: a finished part is recorded as
 * complete, a paused one resumed and a failed one retried.
 */
final class DownloadResultFunc implements Func2<com.tonyodev.fetch2.Download> {
    private final List<Download> downloads;
    private final int index;
    private final DatabaseCreator creator;
    private final Context context;

    DownloadResultFunc(List<Download> downloads, int index, DatabaseCreator creator, Context context) {
        this.downloads = downloads;
        this.index = index;
        this.creator = creator;
        this.context = context;
    }

    @Override
    public void call(com.tonyodev.fetch2.Download result) {
        // A null result, or an index past the end of the list, ends the call with nothing changed
        // instead of throwing.
        if (result == null || index >= downloads.size()) {
            return;
        }
        Download download = downloads.get(index);
        if (result.getStatus() == Status.COMPLETED) {
            // The flag is set on the in-memory row at once. The database write goes to a new
            // thread so the callback does not block, and it is skipped if the database is not open
            // yet.
            download.complete = true;
            new Thread(() -> {
                if (creator.getDatabase() != null) creator.getDatabase().downloadDao().updateDownload(download);
            }).start();
        } else if (result.getStatus() == Status.FAILED) {
            DownloadUtil.getFetch(context).retry(result.getId());
        } else {
            // Every status other than COMPLETED and FAILED ends up here and is resumed, not only
            // PAUSED.
            DownloadUtil.getFetch(context).resume(result.getId());
        }
    }
}
