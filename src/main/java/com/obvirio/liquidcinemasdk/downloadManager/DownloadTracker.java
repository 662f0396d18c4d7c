/*
 * Each Fetch callback maps the Fetch download id to a stored Download row, then maps that row's
 * projectID to the project's DownloadStatus. Both lookups use the shared ProjectInfoHolder from
 * DownloadStateViewModel. Events whose id matches no stored row are dropped, except that onError
 * still starts the auto-resume job. Changes are made in place on those shared objects, then
 * publish pushes them out in a fixed order: state, notification, database.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;

import com.obvirio.liquidcinemasdk.ProjectInfoHolder;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.downloadManager.notification.DownloadNotifier;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.FetchListener;

import java.util.List;

/**
 * Carries Fetch events into the download state, the database and the notification: the video
 * part gives the project's progress, the last finished part completes it, and an error marks it
 * failed and starts the auto-resume job.
 */
final class DownloadTracker {
    private final Context context;

    final FetchListener listener = new FetchListener() {
        @Override
        public void onProgress(Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            DownloadStatus status = findStatus(download);
            // Progress is taken only while the project is downloading or failed. Paused, complete
            // and other states ignore late progress events. A failed project that reports progress
            // goes back to downloading and has its error cleared.
            if (status == null || (status.currentState != DownloadStatus.STATE_DOWNLOADING
                    && status.currentState != DownloadStatus.STATE_FAILED)) {
                return;
            }
            status.currentState = DownloadStatus.STATE_DOWNLOADING;
            status.errorState = Error.NONE.getValue();
            // Only the row flagged isNoneAsset moves the project's progress and size, though other
            // parts still republish the status. A negative Fetch progress is skipped. Example:
            // 52,428,800 downloaded bytes become 50.0 MB.
            if (findEntity(download).isNoneAsset && download.getProgress() >= 0) {
                status.progress = download.getProgress();
                status.completedSizeMb = download.getDownloaded() / 1024d / 1024d;
            }
            publish(status);
        }

        @Override
        public void onCompleted(Download download) {
            DownloadStatus status = findStatus(download);
            if (status == null) {
                return;
            }
            com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download entity = findEntity(download);
            // The part is marked done in memory first, and its size becomes the Fetch total in MB,
            // so the completeness check below already counts it.
            entity.complete = true;
            entity.fileSizeMb = download.getTotal() / 1024d / 1024d;
            // The database write runs on a new thread and is skipped if the database is not open
            // yet.
            new Thread(() -> {
                DatabaseCreator creator = DatabaseCreator.getInstance();
                if (creator.getDatabase() != null) creator.getDatabase().downloadDao().updateDownload(entity);
            }).start();

            List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> parts =
                    DownloadUtil.filterDownloadsByProjectId(state().downloads, status.projectId);
            // The project completes only when every in-memory part with its id is complete. Until
            // then this event just republishes the unchanged status.
            if (DownloadUtil.areAllDownloadsComplete(parts)) {
                status.currentState = DownloadStatus.STATE_COMPLETE;
                status.errorState = Error.NONE.getValue();
                status.progress = 100;
                status.completedSizeMb = DownloadUtil.sumCompletedFileSizeMb(parts);
            }
            publish(status);
        }

        @Override
        public void onError(Download download) {
            DownloadStatus status = findStatus(download);
            // A paused project is not marked failed. The auto-resume job below is still started
            // for every error, even when no status is found.
            if (status != null && status.currentState != DownloadStatus.STATE_PAUSED) {
                status.currentState = DownloadStatus.STATE_FAILED;
                status.errorState = download.getError().getValue();
                status.errorUrl = download.getUrl();
                publish(status);
            }
            DownloadAutoResumeJobService.startAutoResumeJobService2(context, download.getId());
        }
    };

    DownloadTracker(Context context) {
        // Only the application context is kept, so the tracker holds no activity.
        this.context = context.getApplicationContext();
    }

    private static ProjectInfoHolder state() {
        return DownloadStateViewModel.getDownloadState();
    }

    private static com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download findEntity(Download download) {
        return DownloadUtil.findDownloadByUid(state().downloads, download.getId());
    }

    private static DownloadStatus findStatus(Download download) {
        com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download entity = findEntity(download);
        // Returns null when the Fetch id matches no stored part. Each listener method treats that
        // as an unknown download.
        return entity == null ? null : DownloadUtil.findStatusByProjectId(state().downloadStatuses, entity.projectID);
    }

    /** Shows the status in the state, the notification and the database. */
    private void publish(DownloadStatus status) {
        ProjectInfoHolder state = state();
        // Only a downloading project stays in selectedKey. Any other state clears it.
        state.selectedKey = status.currentState == DownloadStatus.STATE_DOWNLOADING ? status.projectId : null;
        DownloadStateViewModel.setDownloadState(state);
        DownloadNotifier.updateNotification2(context, status.projectId, status.getTitle(),
                context.getPackageName().hashCode(), Math.min(status.progress, 100), status.currentState);
        // The database write comes last, after the state and notification already show the change.
        DownloadCommands.updateStatusAsync(status);
    }
}
