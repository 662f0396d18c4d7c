/*
 * Static helpers for the download manager. They cover a lazily built, lock-guarded Fetch singleton
 * with its tracking listener, a cached NotificationManager, a launcher PendingIntent, and lookups
 * over Download and DownloadStatus lists. Status queries are answered from the
 * DownloadStateViewModel cache when it holds a list; otherwise StatusLoadTask or
 * AllStatusesLoadTask reads the database in the background. Callers therefore get results through
 * callbacks, either at once or later on the main thread. showCompleteAnimation updates the cached
 * state and hands the changed status to DownloadCommands.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.MainActivity;
import com.obvirio.liquidcinemasdk.Util;
import com.obvirio.liquidcinemasdk.callback.ModelGetLcDownloadStateCallback;
import com.obvirio.liquidcinemasdk.callback.ModelGetStatusCallback;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.ProjectInfoHolder;
import com.obvirio.liquidcinemasdk.view.CircleProgressBar;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;
import com.tonyodev.fetch2.Downloader;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2downloaders.OkHttpDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class DownloadUtil {
    /**
     * Package-visible so the load tasks log under the same tag.
     */
    static String TAG = "DownloadUtil";

    /**
     * Guards Fetch creation and teardown in getFetch and recreateFetch; getNotificationManager
     * uses the class monitor instead.
     */
    private static final Object lock = new Object();
    private static Fetch fetch;
    private static DownloadTracker downloadTracker;
    private static NotificationManager notificationManager;
    /**
     * Reflects the is_wifi_only preference (default true) as read at the last Fetch build. A later
     * preference change does not reach the network type until recreateFetch rebuilds the instance.
     */
    public static boolean isDownloadOverWifiOnly = true;

    public static Fetch getFetch(final Context context) {
        synchronized (lock) {
            if (fetch == null) {
                isDownloadOverWifiOnly = Util.getPrefBoolean(context, "is_wifi_only", true);

                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .retryOnConnectionFailure(true)
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .build();

                OkHttpDownloader okHttpDownloader =
                        new OkHttpDownloader(okHttpClient, Downloader.FileDownloaderType.PARALLEL);

                Log.e(TAG, "getFetch:DownloadUtil.isDownloadOverWifiOnly " + isDownloadOverWifiOnly );

                // Builds a single instance named Main that allows one download at a time and keeps
                // a persisted, not in-memory, database. Its global network type is WIFI_ONLY when
                // the preference is true and ALL otherwise, and it retries downloads when the
                // network returns.
                fetch = new Fetch.Builder(context, "Main")
                        .setDownloader(okHttpDownloader)
                        .setDownloadConcurrentLimit(1) //Can be changed to increate downloads at same time
                        .enableLogging(true)
                        .setGlobalNetworkType(Util.getPrefBoolean(context, "is_wifi_only", true) ? NetworkType.WIFI_ONLY : NetworkType.ALL)
                        .enableRetryOnNetworkGain(true)
                        .enabledInMemoryDatabase(false)
                        .build();

                // The tracker outlives recreateFetch, so the same listener is attached to each new
                // Fetch instance.
                if (downloadTracker == null) {
                    downloadTracker = new DownloadTracker(context);
                }
                fetch.addListener(downloadTracker.listener);
            }
        }

        return fetch;
    }

    public static Fetch recreateFetch(final Context context)
    {
        synchronized (lock) {
            if (fetch != null) {
                // Java monitors are reentrant, so calling getFetch while holding lock cannot
                // deadlock. It returns the existing instance, which is closed and dropped so the
                // next getFetch builds a new one with the current preference.
                Fetch fetch = getFetch(context);
                fetch.close();

                DownloadUtil.fetch = null;
            }

            // When no instance existed, this simply builds the first one.
            return getFetch(context);
        }
    }

    /**
     * Lazily caches the system NotificationManager; synchronizing on the class means concurrent
     * first calls store one instance.
     */
    public static synchronized NotificationManager getNotificationManager(Context context) {
        if (DownloadUtil.notificationManager == null) {
            DownloadUtil.notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }

        return DownloadUtil.notificationManager;
    }

    public static PendingIntent getMainPendingIntent(Context context) {
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setAction("com.obvirio.liquidcinemasdk.action.main");
        // NEW_TASK with CLEAR_TASK starts MainActivity in a fresh task, clearing any activities
        // already in it.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Request code 0 with the same intent means repeated calls match the same immutable
        // PendingIntent.
        return PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
    }

    public static void init() { }

    /**
     * Answers only from the cached DownloadStateViewModel state, without touching the database.
     * Only STATE_COMPLETE counts as downloaded; a missing cache, an unknown id or any exception
     * yields false.
     */
    public static boolean isProjectDownloaded2(String projectId)
    {
        boolean result = false;
        try
        {
            DownloadStatus status = DownloadUtil.findStatusByProjectId(
                    DownloadStateViewModel.getDownloadState().downloadStatuses,
                    projectId);
            result = status != null
                    && status.currentState == DownloadStatus.STATE_COMPLETE;
        }
        catch (Exception e) {
            Log.e(TAG, "isProjectDownloaded() - DatabaseCreator error: " + e.getMessage());
        }

        return result;
    }

    /**
     * Linear scan that returns the first entry with a matching uid, or null for a null list or no
     * match.
     */
    public static Download findDownloadByUid(List<Download> downloads, int uid)
    {
        if (downloads == null)
        {
            return null;
        }

        for (Download download : downloads)
        {
            if (download.uid == uid)
            {
                return download;
            }
        }

        return null;
    }

    /**
     * Returns null for a null list or an empty projectId, otherwise a new list in input order that
     * may be empty. Every entry's projectID must be non-null for equals to be called on it.
     */
    public static List<Download> filterDownloadsByProjectId(List<Download> downloads,
                                                            String projectId)
    {
        if (downloads == null
            || TextUtils.isEmpty(projectId))
        {
            return null;
        }

        List<Download> filteredDownloads = new ArrayList<>();
        for (Download download : downloads)
        {
            if (download.projectID.equals(projectId))
            {
                filteredDownloads.add(download);
            }
        }

        return filteredDownloads;
    }

    // Only when Download list successfully loads and all items in list complete
    public static boolean areAllDownloadsComplete(List<Download> downloads)
    {
        if (downloads == null)
        {
            return false;
        }

        // Starts false so an empty list also returns false. For example, [complete, complete]
        // gives true, while [complete, pending] returns false at the second item.
        boolean isComplete = false;
        for (Download download : downloads)
        {
            if (!download.complete)
            {
                return false;
            }

            isComplete = true;
        }

        return isComplete;
    }

    /**
     * Adds fileSizeMb of complete entries only. For example, complete 12.5 and incomplete 40 give
     * 12.5, and a null list gives 0.
     */
    public static double sumCompletedFileSizeMb(List<Download> downloads)
    {
        if (downloads == null)
        {
            return 0d;
        }

        double fileSize = 0d;
        for (Download download : downloads)
        {
            if (download.complete)
            {
                fileSize += download.fileSizeMb;
            }
        }

        return fileSize;
    }

    /**
     * Returns the first non-null status whose project id equals projectId, or null; null entries
     * in the list are skipped.
     */
    public static DownloadStatus findStatusByProjectId(List<DownloadStatus> statuses,
                                                       String projectId)
    {
        if (statuses == null)
        {
            return null;
        }

        for (DownloadStatus status : statuses)
        {
            if (status != null
                    && status.getProjectId().equals(projectId))
            {
                return status;
            }
        }

        return null;
    }

    /**
     * The callback runs synchronously when the cache holds a status list. Otherwise it runs later
     * on the main thread, after StatusLoadTask queries the database. In both paths the status is
     * null when none matches.
     */
    @MainThread
    public static void getDownloadStatus2(@NonNull String projectId,
                                          @NonNull ModelGetStatusCallback callback)
    {
        boolean isSuccess = true;
        try
        {
            ProjectInfoHolder downloadListState = DownloadStateViewModel.getDownloadState();
            if (downloadListState == null
                    || downloadListState.downloadStatuses == null)
            {
                new StatusLoadTask(projectId, callback).execute();
            }
            else
            {
                DownloadStatus status = DownloadUtil.findStatusByProjectId(
                        downloadListState.downloadStatuses,
                        projectId);

                if (callback != null)
                {
                    callback.onLoad(status, projectId);
                }
                else
                {
                    isSuccess = false;
                }
            }
        }
        catch (Exception e) {
            Log.e(TAG, "getDownloadStatus() error: " + e.getMessage());
            isSuccess = false;
        }

        // Any exception in the cached path is reported as a null status, so the caller is still
        // answered.
        if (!isSuccess)
        {
            if (callback != null)
            {
                callback.onLoad(null, projectId);
            }
        }
    }

    /**
     * Takes the same two paths as getDownloadStatus2 but delivers the whole holder instead of one
     * status.
     */
    @MainThread
    public static void loadDownloadState(@NonNull ModelGetLcDownloadStateCallback callback)
    {
        boolean isSuccess = true;
        try
        {
            ProjectInfoHolder downloadListState = DownloadStateViewModel.getDownloadState();
            if (downloadListState == null
                || downloadListState.downloadStatuses == null) {
                new AllStatusesLoadTask(callback).execute();
            } else {
                callback.onLoad(downloadListState);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "getDownloadStatus() error: " + e.getMessage());
            isSuccess = false;
        }

        if (!isSuccess)
        {
            // On failure the callback gets null instead of a holder.
            callback.onLoad(null);
        }
    }

    /**
     * Runs at most once per status, because isCompleteAnimationShown gates it and is set here.
     */
    public static void showCompleteAnimation(Context context,
                                             CircleProgressBar progressBar,
                                             ImageView downloadCrossImageView,
                                             ProjectInfoHolder downloadState,
                                             DownloadStatus status)
    {
        if (status != null
            && !status.isCompleteAnimationShown)
        {
            //starting crosprogress bar animation to 0% from 100%
            progressBar.setProgress(100);
            // Shows full progress first, then animates it down to 0 while the cross drawable
            // plays.
            progressBar.animateProgress(100, 0);

            // AnimatedVectorDrawable and Context.getDrawable need API 21, so older devices only
            // get the progress animation.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
            {
                AnimatedVectorDrawable avdCross =
                        (AnimatedVectorDrawable) context.getDrawable(R.drawable.avd_anim_cross);
                downloadCrossImageView.setImageDrawable(avdCross);
                avdCross.start();
            }

            // The flag is set before the state is stored and the status is handed on, so later
            // calls for this status skip the animation.
            status.isCompleteAnimationShown = true;
            DownloadStateViewModel.setDownloadState(downloadState);

            DownloadCommands.updateStatusAsync(status);
        }
    }
}
