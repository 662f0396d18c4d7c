/*
 * Drives project downloads from start to deletion by keeping three copies of download state in
 * step: the shared ProjectInfoHolder from DownloadStateViewModel, the Fetch queue from
 * DownloadUtil.getFetch, and the database behind DatabaseCreator. The pause, resume and
 * single-project delete commands read the holder, change Fetch and the in-memory lists, write the
 * database on a new background thread, and then publish the holder with setDownloadState. Starting
 * always goes through removeDownloads before enqueuing. The rows for the new project are created
 * later by DownloadEnqueueCallback, when Fetch reports the queued requests.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.obvirio.arte360.R;
import com.obvirio.databinding.ViewIds;
import com.obvirio.liquidcinemasdk.Analytics;
import com.obvirio.liquidcinemasdk.ProjectInfoHolder;
import com.obvirio.liquidcinemasdk.AppUtil;
import com.obvirio.liquidcinemasdk.StorageUtils;
import com.obvirio.liquidcinemasdk.Util;
import com.obvirio.liquidcinemasdk.callback.DownloadStartListener;
import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.downloadManager.notification.DownloadNotifier;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;
import com.google.android.material.snackbar.Snackbar;
import com.tonyodev.fetch2.Error;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Request;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Static entry points for starting, pausing, resuming and deleting project downloads. Each one
 * updates the in-memory ProjectInfoHolder, the Fetch queue and the database together.
 */
public final class DownloadCommands {
    /**
     * Log tag for this class; startDownloads also passes it to logFetchStatus, where it is used as
     * the log tag in place of a project id.
     */
    static String TAG = "DownloadCommand";

    /**
     * Replaces any earlier download of projectId with a new set. Old Fetch entries, list entries
     * and database rows are removed first. Each URL pair then becomes a Fetch Request, with the
     * first text as the URL (resolved through at most one redirect hop) and the second as the file
     * path. The batch is then enqueued. The project's status and download rows are created only
     * when Fetch calls DownloadEnqueueCallback. With isUpdateAsset set, the removal keeps entries
     * marked isNoneAsset.
     */
    public static void startDownloads(Context context, String projectId, String title, int fileSizeInMB,
                                      List<ViewIds> listDownloadUrls, boolean isUpdateAsset, int jsonVersion, DownloadStartListener listener) {
        DownloadAutoResumeJobService.resetWaitTime();
        Analytics.trackAdjustEvent();


        // Runs before the empty-id and null-list checks below, so even a call that enqueues
        // nothing still clears the project's earlier entries.
        removeDownloads(context, projectId, isUpdateAsset);

        Log.e(TAG, "startDownloadsImp: requests == start");
        DatabaseCreator databaseCreator = DatabaseCreator.getInstance();
        List<Request> requests;
        if (listDownloadUrls == null) {
            requests = null;
        } else {
            requests = new ArrayList<>();
            for (ViewIds item : listDownloadUrls) {
                // Makes one blocking HTTP request per URL on the calling thread; if the first
                // connection fails, the URL is used as given.
                String url = resolveRedirectUrl(item.firstText);
                requests.add(new Request(url, item.secondText));
            }
        }
        // With a null URL list nothing is enqueued. If both a listener and a context are given,
        // the listener's runnable is posted only when context is an Activity, because
        // runOnUiThread needs one, and the stored downloads are logged either way.
        if (null == requests) {
            if (null != listener && null != context) {
                if (context instanceof Activity) {
                    final Activity activity = (Activity) context;
                    activity.runOnUiThread(new DownloadStartedRunnable(listener, true));
                }
                logFetchStatus(context, TAG);
            }
        }


        // Only null stops here, so an empty but non-null list still reaches enqueue.
        if (TextUtils.isEmpty(projectId) || requests == null) {
            return;
        }
        // On success Fetch calls DownloadEnqueueCallback with the queued downloads; on failure it
        // calls EnqueueErrorFunc.
        DownloadUtil.getFetch(context)
                .enqueue(requests,
                        new DownloadEnqueueCallback(projectId, title, fileSizeInMB, context, jsonVersion, isUpdateAsset, databaseCreator),
                        new EnqueueErrorFunc());
    }

    /**
     * Makes sure Fetch and its tracker exist while the caller's screen shows download progress.
     */
    public static void register(Context context, String tag) {
        Log.d(TAG, "register: " + tag);
        // Only the side effect of getFetch matters here; its return value is dropped, and tag is
        // used just for the log line.
        DownloadUtil.getFetch(context);
    }

    public static void pauseDownload(final Context context, @NonNull final String projectId) {
        pauseDownloadImp(context, projectId);
    }

    /**
     * Returns whether a download may start now and tells the user why not with a Snackbar. context
     * must be an Activity, because it is cast to one and its content view hosts the Snackbar.
     * Wi-Fi passes without any message. Any other active network passes only when the is_wifi_only
     * preference is off, and then a notice about mobile data is shown. A missing
     * ConnectivityManager or no active network fails with a no-internet message.
     */
    public static boolean checkNetworkForDownload(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        View parentLayout = ((Activity) context).findViewById(android.R.id.content);
        if (connectivityManager != null) {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork != null) {


                final int networkType = activeNetwork.getType();
                if (networkType == ConnectivityManager.TYPE_WIFI) {


                    return true;
                } else {

                    // While the preference is unset it counts as true, so mobile data is refused
                    // until the user turns the setting off; the Snackbar offers an action for
                    // that.
                    if (Util.getPrefBoolean(context, "is_wifi_only", true)) {
                        Snackbar snackbar = Snackbar.make(parentLayout, context.getResources().getString(R.string.settings_wifi_only), Snackbar.LENGTH_LONG);

                        snackbar.setAction(R.string.text_detail_download_change_setting, new SettingsOpenListener(context));

                        snackbar.show();
                        return false;
                    } else {
                        Snackbar mobileDataSnackbar = Snackbar.make(parentLayout, context.getResources().getString(R.string.text_detail_download_download_over_data), Snackbar.LENGTH_LONG);
                        mobileDataSnackbar.show();
                        return true;
                    }
                }
            } else {
                Snackbar snackbar = Snackbar.make(parentLayout, context.getResources().getString(R.string.text_detail_no_internet), Snackbar.LENGTH_LONG);


                snackbar.show();
                return false;
            }
        } else {
            Snackbar snackbar = Snackbar.make(parentLayout, context.getResources().getString(R.string.text_detail_no_internet), Snackbar.LENGTH_LONG);


            snackbar.show();
            return false;
        }
    }

    /**
     * Resumes only after checkNetworkForDownload passes, so context must be an Activity here too.
     * When the check fails, the user has already seen the Snackbar and no download state changes.
     */
    public static void resumeDownloadOnNetwork(final Context context, @NonNull final String projectId) {
        if (checkNetworkForDownload(context)) {
            resumeDownload(context, projectId);
        }
    }

    /**
     * On the main thread it deletes at once; from any other thread it does not delete, but posts
     * an ErrorDialogRunnable for the project to the UI thread.
     */
    public static void deleteDownloadSafely(final Activity context, @NonNull final String projectId) {
        if (AppUtil.isMainThread()) {
            deleteDownload(context, projectId);
        } else {
            context.runOnUiThread(new ErrorDialogRunnable(context, projectId));
        }
    }

    /**
     * From the main thread the work goes to a new thread running ResumeDownloadRunnable with the
     * same arguments; from any other thread updateFileSize runs in place.
     */
    public static void updateFileSizeAsync(Context context, String projectId, Long fileSizeBytes) {
        if (AppUtil.isMainThread()) {
            new Thread(new ResumeDownloadRunnable(context, projectId, fileSizeBytes)).start();
        } else {
            updateFileSize(projectId, fileSizeBytes);
        }
    }

    /**
     * The main thread hands off to a new thread running ResetRunnable; a worker thread logs the
     * database directly.
     */
    public static void logDatabaseDataAsync() {
        if (AppUtil.isMainThread()) {
            new Thread(new ResetRunnable()).start();
        } else {
            logDatabaseData();
        }
    }

    /**
     * Sets Fetch's global network type rather than one project's: true maps to WIFI_ONLY and false
     * to ALL.
     */
    public static void setNetworkType(Context context, boolean isWifiOnly) {
        if (isWifiOnly) {
            DownloadUtil.getFetch(context).setGlobalNetworkType(NetworkType.WIFI_ONLY);
        } else {
            DownloadUtil.getFetch(context).setGlobalNetworkType(NetworkType.ALL);
        }
    }

    /**
     * Reads through DatabaseCreator on the calling thread; logDatabaseDataAsync is the entry point
     * that moves it off the main thread.
     */
    @WorkerThread
    static void logDatabaseData() {
        DatabaseCreator databaseCreator = DatabaseCreator.getInstance();
        databaseCreator.logDatabaseData(databaseCreator.getDatabase());
    }

    /**
     * Replaces the first entry whose projectId equals the new one, keeping its position, and
     * appends only when none matches. For example, with statuses for A and B, a new status for B
     * replaces index 1 and the size stays 2.
     */
    public static void replaceOrAddStatus(List<DownloadStatus> list, DownloadStatus downloadStatus) {
        boolean bAdd = true;
        for (int i = 0; i < list.size(); i++) {
            DownloadStatus temp = list.get(i);
            if (temp.projectId.equals(downloadStatus.projectId)) {
                list.set(i, downloadStatus);
                bAdd = false;
                break;
            }
        }
        if (bAdd) {
            list.add(downloadStatus);
        }
    }

    /**
     * Uses the same replace-or-append rule as replaceOrAddStatus, but matches on uid, which
     * DownloadEnqueueCallback sets to the Fetch download id, so separate files of one project stay
     * separate entries.
     */
    public static void replaceOrAddDownload(List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> list, com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download download) {
        boolean bAdd = true;
        for (int i = 0; i < list.size(); i++) {
            com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download temp = list.get(i);
            if (temp.uid == download.uid) {
                list.set(i, download);
                bAdd = false;
                break;
            }
        }
        if (bAdd) {
            list.add(download);
        }
    }

    /**
     * Skips the write when getDatabase returns null. The list is raw-typed because
     * pauseAllDownloads passes its unparameterised list.
     */
    private static void saveStatusesAll(DatabaseCreator databaseCreator, List downloadStatuses) {
        if (databaseCreator.getDatabase() != null) {
            databaseCreator.getDatabase().downloadStatusdDao().updateStatusAll(downloadStatuses);
        }
    }

    /**
     * Pauses one project. Each incomplete Fetch download of projectId is paused. Its non-complete
     * status is set to paused with the error cleared and saved on its own thread. The notification
     * is refreshed if it shows this project, and the holder is published. Completed downloads and
     * a completed status are left alone. A failure to pause one Fetch download is logged, and the
     * loop goes on with the next.
     */
    @WorkerThread
    public static void pauseDownloadImp(Context context, String projectId) {
        Log.e("DownloadListener", "pauseDownloadImp() start");

        if (TextUtils.isEmpty(projectId)) {
            Log.e(TAG, "pauseDownloadImp() assert error: projectId is null!!");
            return;
        }
        ProjectInfoHolder state = DownloadStateViewModel.getDownloadState();
        // Missing lists are replaced by empty ones that the holder keeps, so the loops below run
        // without null checks.
        if (state.downloads == null) {
            state.downloads = new ArrayList<>();
        }
        if (state.downloadStatuses == null) {
            state.downloadStatuses = new ArrayList<>();
        }
        List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> downloads = state.downloads;
        List<DownloadStatus> downloadStatuses = state.downloadStatuses;

        DatabaseCreator databaseCreator = DatabaseCreator.getInstance();

        try {
            if (downloads != null) {
                for (com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download currentDownload : downloads) {
                    try {
                        if (currentDownload.getProjectID().equals(projectId) && !currentDownload.isComplete()) {
                            DownloadUtil.getFetch(context)
                                    .pause(currentDownload.uid);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "pauseDownloadImp() error:" + e.toString());
                    }
                }
            }

            DownloadStatus currentDownloadStatus = null;
            int nTemp = 0;
            try {
                for (final DownloadStatus currentDownloadStatus2 : downloadStatuses) {
                    if (currentDownloadStatus2.getProjectId().equals(projectId)) {
                        if (currentDownloadStatus2.currentState != DownloadStatus.STATE_COMPLETE) {
                            currentDownloadStatus2.errorState = Error.NONE.getValue();
                            currentDownloadStatus2.currentState = DownloadStatus.STATE_PAUSED;
                            currentDownloadStatus = currentDownloadStatus2;

                            new Thread(() -> saveStatus(databaseCreator, currentDownloadStatus2)).start();
                            nTemp++;
                        }
                    }
                    // A second non-complete status for the same project throws, which the catch
                    // below turns into a log line, ending the loop; the first match has already
                    // been set to paused and its save started.
                    if (nTemp > 1) {
                        throw new RuntimeException("check the paused");
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "pauseDownloadImp() error:" + e.toString());
            }

            // The notification is touched only when it currently shows this project. Progress
            // above 100 is shown as 100, e.g. 104 becomes 100. The notification id is the package
            // name's hash, the same id deleteDownload cancels.
            if (projectId.equals(DownloadNotifier.getCurrentProjectId()) && currentDownloadStatus != null) {
                DownloadNotifier.updateNotification2(context,
                        projectId,
                        currentDownloadStatus.getTitle(),
                        context.getPackageName().hashCode(),
                        currentDownloadStatus.getProgress() > 100 ? 100 : currentDownloadStatus.getProgress(),
                        DownloadStatus.STATE_PAUSED);
            }

            // Runs only when at least one status was switched to paused; the status is looked up
            // by id again before the holder is published.
            if (nTemp > 0) {
                DownloadStatus status2 = DownloadUtil.findStatusByProjectId(downloadStatuses, projectId);
                status2.currentState = DownloadStatus.STATE_PAUSED;

                DownloadStateViewModel.setDownloadState(state);
            }
        } catch (Exception e) {
            Log.e(TAG, "pauseDownloadImp() error" + e.getMessage());
        }
        Log.e("DownloadListener", "pauseDownloadImp() end");
    }

    /**
     * Writes one status through the DAO; it is skipped when getDatabase returns null.
     */
    private static void saveStatus(DatabaseCreator databaseCreator, DownloadStatus downloadStatus) {
        if (databaseCreator.getDatabase() != null) {
            databaseCreator.getDatabase().downloadStatusdDao().updateStatus(downloadStatus);
        }
    }

    /**
     * Resumes a project's incomplete downloads. It resets the auto-resume wait, then returns early
     * for an empty id, an unknown project, or one already complete. Next it lets
     * markProjectComplete mark the project complete when nothing is left to fetch. It then asks
     * Fetch for each incomplete download's record, handing it to DownloadResultFunc with its list
     * index. Finally it marks the status downloading, saves it on a new thread and publishes the
     * holder.
     */
    @WorkerThread
    public static void resumeDownload(Context context, @NonNull final String projectId) {
        DownloadAutoResumeJobService.resetWaitTime();

        Log.e("DownloadListener", "resumeDownloadImp() start");
        if (TextUtils.isEmpty(projectId)) {
            Log.e(TAG, "resumeDownloadImp() assert error: projectId is null!!");
            return;
        }
        ProjectInfoHolder state = DownloadStateViewModel.getDownloadState();
        if (state.downloads == null) {
            state.downloads = new ArrayList<>();
        }
        if (state.downloadStatuses == null) {
            state.downloadStatuses = new ArrayList<>();
        }
        List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> downloads = state.downloads;
        List<DownloadStatus> downloadStatuses = state.downloadStatuses;

        DatabaseCreator databaseCreator = DatabaseCreator.getInstance();
        DownloadStatus downloadStatus = DownloadUtil.findStatusByProjectId(downloadStatuses, projectId);
        if (downloadStatus == null || downloadStatus.currentState == DownloadStatus.STATE_COMPLETE) {
            Log.e(TAG, "resumeDownloadImp() assert error: Status DB is null for this project!! " + projectId);
            return;
        }

        // When no incomplete download is left for the project, including when it has no downloads
        // at all, this sets the project's status to complete at progress 100. If that is the
        // status found above, the check below returns before anything is set back to downloading.
        markProjectComplete(projectId);

        if (downloadStatus.currentState != DownloadStatus.STATE_COMPLETE) {
            for (int nIndex = 0; nIndex < downloads.size(); nIndex++) {
                if (downloads.get(nIndex).getProjectID()
                        .equals(projectId) && !downloads.get(nIndex).isComplete()) {
                    DownloadUtil.getFetch(context)
                            .getDownload(downloads.get(nIndex).uid, new DownloadResultFunc(downloads, nIndex, databaseCreator, context));
                }
            }
        } else {
            return;
        }

        downloadStatus.currentState = DownloadStatus.STATE_DOWNLOADING;

        {
            new Thread(new UpdateStatusRunnable(databaseCreator, downloadStatus)).start();
        }

        DownloadStateViewModel.setDownloadState(state);
        Log.e("DownloadListener", "resumeDownloadImp() end");
    }

    /**
     * Deletes the project's downloaded file found by StorageUtils.findDownloadedFile. It then
     * removes the project's Fetch entries, list entries and status with isUpdateAsset false, so
     * nothing is kept, and starts the database deletion. The notification is cancelled when it
     * shows this project. Any exception is logged and stops the remaining steps.
     */
    @MainThread
    public static void deleteDownload(Context context, @NonNull final String projectId) {
        if (TextUtils.isEmpty(projectId)) {
            Log.e(TAG, "deleteDownloadImp() assert error: projectId is null!!");
            return;
        }
        try {
            Util.deletePath(StorageUtils.findDownloadedFile(context, projectId));

            removeDownloads(context, projectId, false);
            String strCurrProjectId = DownloadNotifier.getCurrentProjectId();
            if (!TextUtils.isEmpty(strCurrProjectId) && projectId.equals(strCurrProjectId)) {
                DownloadNotifier.cancelNotification(context, context.getPackageName().hashCode());
            }
        } catch (Exception e) {
            Log.e(TAG, "pauseDownloadImp() error" + e.getMessage());
        }
    }

    /**
     * Sizes of zero or less are ignored. The Long is unboxed for the comparison, so a null size
     * throws. It runs on the calling thread; updateFileSizeAsync picks the thread.
     */
    @WorkerThread
    private static void updateFileSize(String projectId, Long fileSizeBytes) {
        if (fileSizeBytes > 0) {
            DatabaseCreator databaseCreator = DatabaseCreator.getInstance();
            databaseCreator.updateFileSize(databaseCreator.getDatabase(), projectId, fileSizeBytes);
        }
    }

    /**
     * Starts a new thread on each call; LogFetchStatusTask uses projectId only as its log tag.
     */
    public static void logFetchStatus(Context context, String projectId) {
        new Thread(new LogFetchStatusTask(context, projectId)).start();
    }

    /**
     * List and Fetch entries are removed right away and the database rows on a background thread,
     * so the rows can outlive this call briefly.
     */
    private static void removeDownloads(Context context, String projectId, boolean isUpdateAsset) {
        removeDownloadEntries(context, projectId, isUpdateAsset);
        deleteDownloadRecords(projectId, isUpdateAsset);
    }

    /**
     * Removes the project's entries from Fetch and from the holder. With isUpdateAsset false,
     * every entry of the project goes, together with the last status whose id matches. With it
     * true, only entries not marked isNoneAsset go and the status stays. For example, a project
     * with video.mp4 and two other files keeps only the video entry.
     */
    private static void removeDownloadEntries(Context context, String projectId, boolean isUpdateAsset) {

        ProjectInfoHolder state = DownloadStateViewModel.getDownloadState();
        if (state == null || state.downloads == null) {
            return;
        }

        // Walks backwards so that removing index i does not shift the entries still to be visited.
        for (int i = state.downloads.size() - 1; i >= 0; i--) {
            if (state.downloads.get(i).projectID.equals(projectId)) {
                if (!isUpdateAsset || isUpdateAsset && !state.downloads.get(i).isNoneAsset) {
                    // A Fetch failure is ignored, so the entry still leaves the list.
                    try {
                        DownloadUtil.getFetch(context).remove(state.downloads.get(i).getUid());
                    } catch (Exception e) {
                    }
                    state.downloads.remove(i);
                }
            }
        }

        if (!isUpdateAsset) {
            if (state.downloadStatuses != null) {
                for (int i = state.downloadStatuses.size() - 1; i >= 0; i--) {
                    if (state.downloadStatuses.get(i).projectId.equals(projectId)) {
                        state.downloadStatuses.remove(i);
                        break;
                    }
                }
            }
        }
        // The holder is published even when nothing matched.
        DownloadStateViewModel.setDownloadState(state);
    }

    /**
     * Database deletion runs on a new thread through ProjectDeleteRunnable, which receives the
     * same isUpdateAsset flag.
     */
    private static void deleteDownloadRecords(String projectId, @Nullable boolean isUpdateAsset) {
        DatabaseCreator databaseCreator = DatabaseCreator.getInstance();
        new Thread(new ProjectDeleteRunnable(databaseCreator, isUpdateAsset, projectId)).start();
    }

    /**
     * Makes one request to urlString and, for a 301, 302 or 303 answer, returns the Location
     * header instead; any other code returns the URL as given. Only one hop is followed, so a
     * Location that redirects again is returned unchecked. If opening or reading the first
     * connection throws, the original URL is returned.
     */
    private static String resolveRedirectUrl(String urlString) {
        try {
            URL url = new URL(urlString);
            int responseCode;
            boolean redirect;

// open the connection
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // The 100 ms read timeout keeps each check short; a slower server makes
            // getResponseCode throw, and the original URL is kept.
            urlConnection.setReadTimeout(100);
            urlConnection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
            urlConnection.addRequestProperty("User-Agent", "Mozilla");
            urlConnection.addRequestProperty("Referer", "google.com");

// normally, 3xx is redirect
            responseCode = urlConnection.getResponseCode();
            redirect = responseCode != 200 && (responseCode == 301 || responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == HttpURLConnection.HTTP_MOVED_TEMP);

            if (redirect) {

// get redirect url from "location" header field
                urlString = urlConnection.getHeaderField("Location");

// get the cookie if needed
                String cookies = urlConnection.getHeaderField("Set-Cookie");
                urlConnection.disconnect();

// open the new connection again
                urlConnection = (HttpURLConnection) new URL(urlString).openConnection();
                urlConnection.setRequestProperty("Cookie", cookies);
                urlConnection.addRequestProperty("Accept-Language", "en-US,en;q=0.8");
                urlConnection.addRequestProperty("User-Agent", "Mozilla");
                urlConnection.addRequestProperty("Referer", "google.com");
            }
            urlConnection.disconnect();
        } catch (Exception e) {

        }
        return urlString;
    }

    /**
     * Marks the project's status complete at 100 percent when none of its downloads is incomplete;
     * a project without any download entry counts as complete too. Only the first matching status
     * changes. It is saved on a new thread through CompletedStatusUpdateRunnable with the list and
     * its index, and the holder is published. If some download is still incomplete, nothing
     * changes.
     */
    private static void markProjectComplete(String projectId) {
        ProjectInfoHolder state = DownloadStateViewModel.getDownloadState();
        if (state.downloads == null) {
            state.downloads = new ArrayList<>();
        }
        if (state.downloadStatuses == null) {
            state.downloadStatuses = new ArrayList<>();
        }
        List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> downloads = state.downloads;
        List<DownloadStatus> downloadStatuses = state.downloadStatuses;

        boolean complete = true;
        for (com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download download : downloads) {
            if (download.getProjectID()
                    .equals(projectId)) {
                if (!download.isComplete()) {
                    complete = false;
                    break;
                }
            }
        }
        if (complete) {
            for (int i = 0; i < downloadStatuses.size(); i++) {
                if (downloadStatuses.get(i)
                        .getProjectId()
                        .equals(projectId)) {

                    downloadStatuses.get(i)
                            .currentState = DownloadStatus.STATE_COMPLETE;
                    downloadStatuses.get(i).progress = 100;
                    new Thread(new CompletedStatusUpdateRunnable(downloadStatuses, i)).start();


                    DownloadStateViewModel.setDownloadState(state);
                    break;
                }
            }
        }
    }

    /**
     * Handles two Fetch error codes: NO_STORAGE_SPACE shows a dialog and
     * EMPTY_RESPONSE_FROM_SERVER shows a toast. Either one clears errorState to NONE on the passed
     * object only; the cleared value is not written to the database here. Other codes are only
     * logged.
     */
    public static void handleDownloadError(Activity activity, DownloadStatus status) {
        Log.e(TAG, "get the errorstate from DB error code: " + status.errorState);

        if (status.errorState == Error.NO_STORAGE_SPACE.getValue()) {
            Util.showDialog(activity, activity.getString(R.string.text_download_err_msg_outofspace), null, null);
            status.errorState = Error.NONE.getValue();
        } else {
            if (status.errorState == Error.EMPTY_RESPONSE_FROM_SERVER.getValue()) {
                Toast.makeText(activity, R.string.text_download_err_connection_msg, Toast.LENGTH_LONG).show();
                status.errorState = Error.NONE.getValue();
            }
        }
    }

    /**
     * Each call starts its own thread; updateDownloadStatus2 catches database errors, so they are
     * only logged.
     */
    public static void updateStatusAsync(final DownloadStatus downloadStatus) {
        new Thread(() -> updateDownloadStatus2(downloadStatus)).start();
    }

    private static void updateDownloadStatus2(final DownloadStatus downloadStatus) {
        try {
            DatabaseCreator databaseCreator = DatabaseCreator.getInstance();
            if (databaseCreator.getDatabase() != null) {
                databaseCreator.getDatabase().downloadStatusdDao().updateStatus(downloadStatus);
            }
        } catch (Exception e) {
            Log.e(TAG, "updateDownloadStatus() " + e.getMessage());
        }
    }

    /**
     * Pauses every incomplete Fetch download of every project. Each status that is downloading
     * becomes paused with its error cleared; statuses in other states keep their state. All
     * statuses are then saved in one background write. The notification is refreshed for the
     * status whose project it currently shows, the last such status if several match.
     */
    public static void pauseAllDownloads(Context context) {
        ProjectInfoHolder state = DownloadStateViewModel.getDownloadState();
        if (state.downloads == null) {
            state.downloads = new ArrayList<>();
        }
        if (state.downloadStatuses == null) {
            state.downloadStatuses = new ArrayList<>();
        }
        List<com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download> downloads = state.downloads;
        List downloadStatuses = state.downloadStatuses;

        DatabaseCreator databaseCreator = DatabaseCreator.getInstance();

        try {
            if (downloads != null) {
                for (com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download currentDownload : downloads) {
                    try {
                        if (!currentDownload.isComplete()) {
                            DownloadUtil.getFetch(context)
                                    .pause(currentDownload.uid);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "pauseDownloadImp() error:" + e.toString());
                    }
                }
            }

            DownloadStatus currentDownloadStatus = null;
            try {
                for (DownloadStatus currentDownloadStatus2 : (List<DownloadStatus>) downloadStatuses) {
                    if (currentDownloadStatus2.currentState == DownloadStatus.STATE_DOWNLOADING) {
                        currentDownloadStatus2.errorState = Error.NONE.getValue();
                        currentDownloadStatus2.currentState = DownloadStatus.STATE_PAUSED;
                    }
                    if (currentDownloadStatus2.projectId.equals(DownloadNotifier.getCurrentProjectId())) {
                        currentDownloadStatus = currentDownloadStatus2;
                    }
                }
                new Thread(() -> saveStatusesAll(databaseCreator, downloadStatuses)).start();
            } catch (Exception e) {
                Log.e(TAG, "pauseDownloadImp() error:" + e.toString());
            }

            if (currentDownloadStatus != null) {
                DownloadNotifier.updateNotification2(context,
                        currentDownloadStatus.projectId,
                        currentDownloadStatus.getTitle(),
                        context.getPackageName().hashCode(),
                        currentDownloadStatus.getProgress() > 100 ? 100 : currentDownloadStatus.getProgress(),
                        DownloadStatus.STATE_PAUSED);
            } else {
                Log.e(TAG, "assert error: currentDownloadStatus is null!!");
            }
            DownloadStateViewModel.setDownloadState(state);
        } catch (Exception e) {
            Log.e(TAG, "pauseDownloadImp() error" + e.getMessage());
        }
    }

    /**
     * Clears everything: Fetch deletes all its downloads, the database is cleared on a new thread
     * through ClearDatabaseRunnable, the holder is reset and DownloadNotifier clears its
     * notifications. A Fetch failure is logged, and the remaining steps still run.
     */
    public static void deleteAllDownloads(Context context) {
        try {
            try {
                DownloadUtil.getFetch(context)
                        .deleteAll();
            } catch (Exception e) {
                Log.e(TAG, "deleteAllDownloadsImp() error:" + e.toString());
            }

            DatabaseCreator databaseCreator = DatabaseCreator.getInstance();

            new Thread(new ClearDatabaseRunnable(context, databaseCreator)).start();

            DownloadStateViewModel.resetDownloadState();
            DownloadNotifier.clearNotifications(context);
        } catch (Exception e) {
            Log.e(TAG, "pauseDownloadImp() error" + e.getMessage());
        }
    }
}
