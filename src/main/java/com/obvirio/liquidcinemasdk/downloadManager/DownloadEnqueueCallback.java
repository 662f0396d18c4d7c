/*
 * Builds the local record of a newly enqueued project once Fetch reports the queued downloads. It
 * creates a fresh downloading status carrying the title, size, JSON version and current team
 * details. It then turns each Fetch download into an entity row keyed by the Fetch id and updates
 * the shared holder's lists. Both are written to the database on background threads, and the
 * holder is published.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;

import com.obvirio.liquidcinemasdk.BaseApplication;
import com.obvirio.liquidcinemasdk.ProjectInfoHolder;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.Func;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the startDownloads arguments until Fetch invokes the callback, because call receives only
 * the result.
 */
final class DownloadEnqueueCallback implements Func {

    private String projectId;
    private String title;
    private int fileSizeMb;
    private Context context;
    private int jsonVersion;
    private boolean isUpdateAsset;
    private DatabaseCreator creator;

    DownloadEnqueueCallback(String projectId, String title, int fileSizeMb, Context context, int jsonVersion, boolean isUpdateAsset, DatabaseCreator creator) {
        this.projectId = projectId;
        this.title = title;
        this.fileSizeMb = fileSizeMb;
        this.context = context;
        this.jsonVersion = jsonVersion;
        this.isUpdateAsset = isUpdateAsset;
        this.creator = creator;
    }

    /**
     * The new status replaces any earlier one for the project, so progress, completion, error and
     * animation flags all start over. Team fields are filled only when the profile repository
     * exists and has teams loaded.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final void call(Object result) {
        List<Download> downloads = (List<com.tonyodev.fetch2.Download>) result;

        ProjectInfoHolder state = DownloadStateViewModel.getDownloadState();

        if (state.downloads == null) {
            state.downloads = new ArrayList<>();
        }
        if (state.downloadStatuses == null) {
            state.downloadStatuses = new ArrayList<>();
        }
        List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> myentitydownloads = state.downloads;
        List<DownloadStatus> downloadStatuses = state.downloadStatuses;

        DownloadStatus downloadStatus = new DownloadStatus();
        downloadStatus.projectId = this.projectId;
        downloadStatus.progress = 0;
        downloadStatus.currentState = DownloadStatus.STATE_DOWNLOADING;
        downloadStatus.title = this.title;
        downloadStatus.fileSizeMb = fileSizeMb;
        downloadStatus.completedSizeMb = 0;


        BaseApplication baseApplicationContext = (BaseApplication) context.getApplicationContext();
        UserProfileRepository repo = baseApplicationContext.getComponent()
                .userProfileRepo();
        if (null != repo && null != repo.getTeams()) {
            downloadStatus.teamId = repo.getCurrentTeamId();

            downloadStatus.teamName = repo.getCurrentTeamName();
            downloadStatus.posterUrl = repo.getCurrentTeamPhotoUrl();
        }


        downloadStatus.json_version = jsonVersion;
        downloadStatus.isCompleteAnimationShown = false;
        downloadStatus.errorState = Error.NONE.getValue();
        downloadStatus.errorUrl = null;
        downloadStatus.isUpdateAsset = isUpdateAsset;
        DownloadCommands.replaceOrAddStatus(downloadStatuses, downloadStatus);
        new Thread(() -> insertStatus(creator, downloadStatus)).start();

        for (com.tonyodev.fetch2.Download currentDownload : downloads) {
            com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download download =
                    new com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download();
            download.uid = currentDownload.getId();
            download.projectID = this.projectId;
            download.complete = false;
            // Integer division truncates to whole megabytes: 157,286,400 bytes / 1024 / 1024 =
            // 150, while 1,000,000 bytes gives 0.
            download.fileSizeMb = currentDownload.getTotal() / 1024 / 1024;

            download.url = currentDownload.getUrl();


            // A path with .mp4 after its first character marks the entry isNoneAsset, and an
            // update download keeps such entries instead of removing them; a path starting with
            // .mp4 gives index 0 and is not marked.
            if (currentDownload.getFile()
                    .lastIndexOf(".mp4") > 0) download.isNoneAsset = true;
            else download.isNoneAsset = false;


            DownloadCommands.replaceOrAddDownload(myentitydownloads, download);
        }


        // The database thread gets a copy, so later changes to the shared list do not alter what
        // it writes; the whole list, other projects' downloads included, goes to insertReplaceAll.
        List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> downloadsSnapshot = new ArrayList<>(myentitydownloads);
        new Thread(() -> insertDownloads(creator, downloadsSnapshot)).start();


        DownloadStateViewModel.setDownloadState(state);
    }

    /**
     * Both inserts are skipped when getDatabase returns null.
     */
    private static void insertStatus(DatabaseCreator creator, DownloadStatus downloadStatus) {
        if (creator.getDatabase() != null) {
            creator.getDatabase().downloadStatusdDao().insertReplace(downloadStatus);
        }
    }

    private static void insertDownloads(DatabaseCreator creator, List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> downloads) {
        if (creator.getDatabase() != null) {
            creator.getDatabase().downloadDao().insertReplaceAll(downloads);
        }
    }
}
