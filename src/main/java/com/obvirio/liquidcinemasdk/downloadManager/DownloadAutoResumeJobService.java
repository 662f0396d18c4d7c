/*
 * Retries failed downloads and keeps the ids it handled in preferences between runs.
 * startAutoResumeJobService2 builds a job for this class through FirebaseJobDispatcher, either
 * with RetryStrategy.DEFAULT_EXPONENTIAL or with a window built from WAIT_TIME, which doubles
 * between delayed requests. When a runs, it starts a thread that asks the download library for all
 * downloads. processErrorDownloads then retries the errored downloads whose project is still
 * downloading or failed, saves their ids plus queued ids as JSON, and compares them with the ids
 * saved on the previous run. The needsReschedule field it sets is what b returns and what is
 * passed to the two-argument b.
 */
package com.obvirio.liquidcinemasdk.downloadManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.obvirio.liquidcinemasdk.ProjectInfoHolder;
import com.obvirio.liquidcinemasdk.Util;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.RetryStrategy;
import com.firebase.jobdispatcher.ac;
import com.google.gson.Gson;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.util.ArrayList;
import java.util.List;

public class DownloadAutoResumeJobService extends JobService {

    private static final String TAG = "AutoResumeJobService";
    private static final String PREF_ERROR_DOWNLOAD_IDS = "download_error_state_ids";
    private static final String AUTO_RESUME 			= "download_auto_resume";

    /**
     * Written by processErrorDownloads on the worker thread and read by b, so b reports the
     * outcome of the latest processing run.
     */
    private boolean needsReschedule = false;
    /**
     * Backoff value for delayed requests. It starts at 5, doubles after each delayed request, and
     * returns to 5 through resetWaitTime or an immediate request. It is static, so all callers in
     * the process share it.
     */
    private static int WAIT_TIME = 5;
    /**
     * Time of the last doubling of WAIT_TIME; delayed requests less than a second apart reuse the
     * same value instead of doubling it again.
     */
    private static long lastBackoffTime = 0;
    private static long lastRetryErrorsTime = 0;

    public static void resetWaitTime() {
        WAIT_TIME = 5;
    }

    public static void startAutoResumeJobService2(Context appContext, int currentId) {
        // Only -2 leaves replaceCurrent false: -1 sets it, and for any other id both branches set
        // it, whether or not the id is among the saved error ids.
        boolean replaceCurrent = false;
        if(currentId == -1){
            replaceCurrent = true;
        }
        else if(currentId != -2){
            //check if is current id inside errors
            List<Integer> errorDownloadIds = loadErrorDownloadIds(appContext);
            if (errorDownloadIds != null && errorDownloadIds.contains(currentId)) {
                replaceCurrent = true;
            }
            else{
                replaceCurrent = true;
            }
        }

        if (replaceCurrent) {
            Log.e("DownloadListener", "startAutoResumeJobService: start isStartImmediately");
            Log.d(TAG, "startAutoResumeJobService() - replaceCurrent: " + replaceCurrent + " id: " + currentId + " " + (replaceCurrent ? "immediate" : ""));
            // An immediate request resets the backoff, so the next delayed request starts again
            // from 5.
            WAIT_TIME = 5;
            try {
                FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(new com.firebase.jobdispatcher.e(appContext));
                jobDispatcher.a(jobDispatcher.a()
                        .a(DownloadAutoResumeJobService.class)
                        .a(2)
                        .a(true)
                        .a(RetryStrategy.DEFAULT_EXPONENTIAL)
                        .a(AUTO_RESUME)
                        .a());
            }catch (Exception e){
                Log.e(TAG, "error" + e.getMessage());
            }
        }
        else{
            Log.d(TAG, "startAutoResumeJobService() - replaceCurrent: " + replaceCurrent + " id: " + currentId + " WAIT_TIME: " + WAIT_TIME);
            try {
                FirebaseJobDispatcher jobDispatcher = new FirebaseJobDispatcher(new com.firebase.jobdispatcher.e(appContext));
                // The window arguments are WAIT_TIME and twice it, e.g. 5 and 10 on the first
                // delayed request, then 10 and 20 on the next.
                jobDispatcher.a(jobDispatcher.a()
                        .a(DownloadAutoResumeJobService.class)
                        .a(2)
                        .a(false)
                        .a(ac.a(WAIT_TIME, WAIT_TIME << 1))
                        .a(AUTO_RESUME)
                        .a());


                long curr = System.currentTimeMillis();
                long diff = curr - lastBackoffTime;
                // Doubling happens after the job is built, so this request used the old value.
                // Three calls within one second move WAIT_TIME from 5 to 10 once, not to 40.
                if(diff > 1000){
                    WAIT_TIME = WAIT_TIME << 1;
                    lastBackoffTime = curr;
                }
            } catch (Exception e) {
                Log.e(TAG, "error" + e.getMessage());
            }
        }

    }


    @Override
    public boolean a(JobParameters params) {
        // The work runs on a new thread so this method returns at once. The thread records the run
        // time that the next run's diff log measures from.
        new Thread(() -> {
            Context appContext = getApplicationContext();
            Log.d(TAG, "retryErrorStates: diff: " + (System.currentTimeMillis()-lastRetryErrorsTime));
            lastRetryErrorsTime = System.currentTimeMillis();
            retryErrorStates2(appContext, params);
        }).start();

        return true;
    }



    private void retryErrorStates2(Context appContext, JobParameters params) {

        try {
            // Processing happens in the getDownloads callback. Exceptions thrown while getting the
            // Fetch instance or issuing the request land in the catch below, which passes false to
            // b.
            DownloadUtil.getFetch(appContext).getDownloads(downloads -> processErrorDownloads(appContext, params, downloads));
        }
        catch (Exception e) {
            Log.e(TAG, "retryErrorStates(2) error: " + e.getMessage());
            b(params, false);
        }
    }

    private void processErrorDownloads(Context appContext, JobParameters params, List<Download> downloads) {

        boolean startNewJobScheduler = false;
        // Reset first so that a run which returns early or throws passes false to b unless later
        // steps set it.
        needsReschedule = false;
        try {
            List<Download> stateDownloadErrorList = new ArrayList<>();
            List<Download> stateDownloadQueuedList = new ArrayList<>();
            boolean isResumeOK = false;

            // A download with any error goes to the error list whatever its status. Error-free
            // downloads in QUEUED state go to the queued list, and the rest are only logged.
            for (Download download : downloads) {
                if (download.getError() != com.tonyodev.fetch2.Error.NONE) {
                    Log.d(TAG, "retryErrorStates() id:" + download.getId() + " " + download.getProgress() + "%  error: " + download.getError() + " status: " + download.getStatus() + " " + download.getUrl());

                    stateDownloadErrorList.add(download);
                    isResumeOK = true;

                } else {
                    if (download.getStatus() == Status.QUEUED) {
                        Log.d(TAG, "retryErrorStates() id:" + download.getId() + " " + download.getProgress() + "%  error: " + download.getError() + " status: " + download.getStatus());

                        stateDownloadQueuedList.add(download);
                        isResumeOK = true;
                    } else {
                        Log.d(TAG, "retryErrorStates() id:" + download.getId() + " " + download.getProgress() + "%  error: " + download.getError() + " status: " + download.getStatus());
                    }
                }
            }

            // With nothing errored or queued the saved ids are cleared. The finally block still
            // runs and passes false to b.
            if (!isResumeOK) {
                saveErrorDownloadIds2(appContext, null);
                return;
            }

            //check if is in our error downloads
            ProjectInfoHolder downloadState = DownloadStateViewModel.getDownloadState();
            // The project state holder and both of its lists are needed to tell which downloads
            // belong to a project.
            if (downloadState != null && downloadState.downloads != null && downloadState.downloadStatuses != null) {
                List<Integer> oldErrorDownloadIds = loadErrorDownloadIds(appContext);
                Log.d(TAG, "oldErrorDownloadIds() " + (oldErrorDownloadIds != null ? oldErrorDownloadIds.toString() : ""));
                List<Integer> newErrorDownloadIds = new ArrayList<>();
                boolean isNewErrorFound = false;

                for (Download download : stateDownloadErrorList) {
                    boolean isOurDownload = false;
                    com.obvirio.liquidcinemasdk.downloadManager.database.entity.Download downloadItem = DownloadUtil.findDownloadByUid(downloadState.downloads, download.getId());
                    if (downloadItem != null) {

                        DownloadStatus projectState = DownloadUtil.findStatusByProjectId(downloadState.downloadStatuses, downloadItem.projectID);
                        if (projectState != null) {
                            // Only downloads whose project is downloading or failed are retried
                            // and recorded. Downloads with no matching record, or whose project is
                            // in another state, are skipped.
                            if (projectState.currentState == DownloadStatus.STATE_DOWNLOADING || projectState.currentState == DownloadStatus.STATE_FAILED) {
                                DownloadUtil.getFetch(appContext).retry(download.getId());
                                isOurDownload = true;
                            }
                        }
                    } else {
                        isOurDownload = false;
                    }


                    if (isOurDownload) {
                        Log.d(TAG, "RetryExecuted() " + download.getId());
                        // An id missing from the previously saved list counts as new: with saved
                        // [3] and retried ids 3 and 7, 7 is new.
                        newErrorDownloadIds.add(download.getId());

                        //check in oldErrors
                        if (!containsDownloadId(oldErrorDownloadIds, download))
                            isNewErrorFound = true;
                    }

                }

                // Queued ids are saved with the retried ones, so they count toward needsReschedule
                // and are treated as known on the next run.
                for (Download download : stateDownloadQueuedList) {
                    newErrorDownloadIds.add(download.getId());
                }

                // Example: saved [3,7,9], retried 3 and 7, and queued 9 give no new error and a
                // non-empty list, so needsReschedule is true. A retried 8 instead would set
                // startNewJobScheduler and leave needsReschedule false.
                if (!isNewErrorFound) {
                    if (newErrorDownloadIds.size() > 0) {
                        needsReschedule = true;
                        Log.d(TAG, "needsReschedule = true");
                    } else {
                        needsReschedule = false;
                        Log.d(TAG, "needsReschedule = false");
                    }
                } else {
                    needsReschedule = false;
                    Log.d(TAG, "isNewErrorFound - startNewJobScheduler");
                    // start auto-resume job service again immediately if there is a new error
                    startNewJobScheduler = true;
                }
                saveErrorDownloadIds2(appContext, newErrorDownloadIds);

            } else {
                    // Without the state holder nothing is retried or saved, and the finally block
                    // makes a fresh immediate request.
                    Log.e(TAG, "retryErrorStates() error: LcDownloadStateModel is null!!!!! ");
                    needsReschedule = false;
                    startNewJobScheduler = true;
            }
        }
        catch (Exception e){
            Log.e(TAG, "retryErrorStates(1) error: " + e.getMessage());
        }
        finally {
            Log.d(TAG, "finally: jobFinished: retry? " + needsReschedule + " startNewJobScheduler? " + startNewJobScheduler);
            // Runs on every path, including the early return and caught exceptions, before any new
            // request is made. Passing -1 makes that request immediate and resets WAIT_TIME.
            b(params, needsReschedule);

            if(startNewJobScheduler){
                startAutoResumeJobService2(appContext, -1);
            }
        }
    }

    /**
     * A null saved list contains nothing, so every retried id counts as new when no ids were
     * saved.
     */
    private static boolean containsDownloadId(List<Integer> oldIds, Download download) {
        if(oldIds != null)
        for (Integer id : oldIds) {
            if (id == download.getId()) {
                return true;
            }
        }
        return false;
    }

    private static void saveErrorDownloadIds2(Context appContext, List<Integer> newErrorDownloadIds) {
        Log.d(TAG, "saveErrorDownloadIds() = newErrorDownloadIds: " + (newErrorDownloadIds != null ? newErrorDownloadIds.toString() : ""));
        try{
            // An empty list is stored as null, so loadErrorDownloadIds returns null for both
            // cases. Otherwise the ids are stored as a JSON array such as [3,7]. Exceptions here
            // are ignored.
            if(newErrorDownloadIds == null || newErrorDownloadIds.size() == 0)
                Util.putPrefString(appContext, PREF_ERROR_DOWNLOAD_IDS, null);
            else{
                Gson gson = new Gson();
                String json = gson.toJson(newErrorDownloadIds);
                Util.putPrefString(appContext, PREF_ERROR_DOWNLOAD_IDS, json);
            }
        }
        catch (Exception e){
        }
    }


    private static List<Integer> loadErrorDownloadIds(Context appContext) {
        try {
            String json = Util.getPrefString(appContext, PREF_ERROR_DOWNLOAD_IDS);
            // The type token makes Gson build a List of Integer. Empty or missing text and parse
            // failures both give null.
            return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, new ErrorIdListTypeToken().getType());
        }
        catch (Exception e){
            return null;
        }
    }



    @Override
    public boolean b(JobParameters params) {
        if (params == null) {
            Log.d(TAG, "onStopJob() params == null");
            return false;
        }

        Log.d(TAG, "onStopJob() isRecurring? " + needsReschedule);

        // Null params give false. Otherwise the result is the needsReschedule value left by the
        // latest processing run, which is false while a run has only just reset it.
        return needsReschedule;
    }


}
