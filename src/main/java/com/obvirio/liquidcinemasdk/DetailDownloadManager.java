/*
 * Drives the download button on a project detail screen by turning one project's DownloadStatus
 * into a visible indicator view, a status text and circular progress bars. Status arrives by two
 * paths: LiveData from DownloadStateViewModel through onDownloadStateChanged, and a one-shot query
 * in refreshStatus. Both write downloadStatus and then call updateUi. User actions such as start,
 * resume, pause, delete and clear go through setDownloadState, which edits the cached status and
 * redraws before calling into DownloadCommands. The isOnline flag, kept current by the
 * NetworkStateReceiver this class owns, gates starting and resuming.
 */
package com.obvirio.liquidcinemasdk;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.callback.DownloadTaskCallback;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.downloadManager.viewmodel.DownloadStateViewModel;
import com.obvirio.liquidcinemasdk.view.CircleProgressBar;
import com.google.android.material.snackbar.Snackbar;
import com.tonyodev.fetch2.Error;

public final class DetailDownloadManager {

    public static String DOWNLOAD_VIDEOID_CURRENT;

    // whether the download failure message has already been shown
    public static boolean IS_DOWNLOAD_FAIL_TOAST_SHOWN;

    private boolean isLoading = false;
    private boolean isCancelled = false;
    /**
     * Counts how many times the missing-asset snackbar was shown for REQUEST_NOT_SUCCESSFUL
     * failures. It stops at 2 and goes back to 0 on resume, on delete confirmation and on clear.
     */
    private int retryCount = 0;
    /**
     * True until updateProgress first runs, so the first value is set on the bar directly instead
     * of animated from whatever the bar held before.
     */
    private boolean isFirstProgress = true;
    /**
     * Cleared by showDownloadable when no branch video has a download URL; nothing in this class
     * sets it back to true.
     */
    protected boolean hasDownloadSource = true;
    // Cache result from one-time scan of branch data for downloadable sources
    // 0 = not yet checked, 1 = checked and none found, 2 = checked and at least one found
    private int branchCheckState = 0;


    /**
     * Written by networkReceiver. It starts as true, so the first broadcast that reports an active
     * network changes nothing.
     */
    public boolean isOnline = true;
    /**
     * This class never registers it; isOnline follows connectivity only once the activity
     * registers it for broadcasts.
     */
    public final BroadcastReceiver networkReceiver = new NetworkStateReceiver(this);
    /**
     * Only read and cleared here: when the status reaches complete, a dialog that is still showing
     * is dismissed.
     */
    public AlertDialog activeDialog = null;
    private AlertDialog snackbarDialog = null;
    private AlertDialog confirmDialog = null;
    private AlertDialog optionsDialog = null;

    /**
     * Cached status for this project, null until one arrives; setDownloadState changes its
     * currentState in place, and the listeners and NetworkStateReceiver read it directly.
     */
    protected DownloadStatus downloadStatus;

    final LcProjectInfo project;
    Activity activity;
    /**
     * Holds the number returned by AppUtil.displayVideoSize3, which showEstimatedSize formats as a
     * file size; it is passed to DownloadVideoProjectTask when a download starts.
     */
    private int requestId;
    /**
     * Assigned only when activity is non-null; passed unchanged to every DownloadVideoProjectTask
     * this manager starts.
     */
    private String downloadPath;

    private TextView statusText;
    private LinearLayout container;
    private ImageView availableView;
    private View downloadingView;
    private View pausedView;
    private View completeView;
    public CircleProgressBar downloadingProgressBar;
    private CircleProgressBar pausedProgressBar;
    private CircleProgressBar completeProgressBar;
    private ImageView completeImage;
    private ImageView updateDot;
    ImageView playButton;
    /**
     * Holds the constructor's maxContentDimension and is passed to each displayVideoSize3 call.
     */
    private int resolutionIndex;

    /**
     * Latest holder from LiveData; its selectedKey decides whether an in-progress project reads as
     * downloading or as queued.
     */
    private ProjectInfoHolder downloadState;

    public DetailDownloadManager(Activity activity,
                                 TextView statusText,
                                 LinearLayout container,
                                 ImageView playButton,
                                 LcProjectInfo project,
                                 int maxContentDimension)
    {
        this.project = project;
        // The four state indicators and their rings come from the activity layout, not from the
        // passed container; updateButtonVisibility switches between them.
        availableView = (ImageView) activity.findViewById(R.id.detail_download_available);
        downloadingView = activity.findViewById(R.id.detail_download_downloading);
        pausedView = activity.findViewById(R.id.detail_download_paused);
        completeView = activity.findViewById(R.id.download_complete);
        downloadingProgressBar = (CircleProgressBar) activity.findViewById(R.id.custom_progressBar_detail_downloading);
        pausedProgressBar = (CircleProgressBar) activity.findViewById(R.id.custom_progressBar_detail_pause);
        completeProgressBar = (CircleProgressBar) activity.findViewById(R.id.mydownload_complete_circle);
        completeImage = (ImageView) activity.findViewById(R.id.iv_download_complete);
        updateDot = (ImageView) activity.findViewById(R.id.iv_download_dot);

        this.activity = activity;
        this.statusText = statusText;
        this.container = container;
        this.playButton = playButton;
        // The field is static, so this reset re-arms the one-time failure snackbar for every
        // instance, not only this one.
        this.IS_DOWNLOAD_FAIL_TOAST_SHOWN = false;

        this.resolutionIndex = maxContentDimension;
        if (this.activity == null) {
            return;
        }
        downloadPath = StorageUtils.getDownloadPath(this.activity, this.project.id, false);

        DownloadCommands.logDatabaseDataAsync();

        // Gives each ring a dark grey track at half alpha behind its progress arc.
        downloadingProgressBar.setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f));
        pausedProgressBar.setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f));
        completeProgressBar.setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f));

        ViewModelProviders.of((AppCompatActivity) this.activity).get(DownloadStateViewModel.class);

        // set up state observers
        DownloadStateViewModel.getDownloadStateLiveData().observe((AppCompatActivity) this.activity, state -> {
            // The observer is bound to the activity lifecycle, so LiveData stops delivering once
            // the activity is destroyed.
            onDownloadStateChanged(state);
        });
    }

    private void onDownloadStateChanged(ProjectInfoHolder state) {
        // A null holder or list clears both caches without redrawing, so the views keep their last
        // state.
        if (state == null || state.downloadStatuses == null) {
            downloadState = null;
            downloadStatus = null;
            return;
        }

        downloadState = state;
        final DownloadStatus status = DownloadUtil.findStatusByProjectId(state.downloadStatuses, project.id);
        // If the list has no record for this project, the previous downloadStatus and the UI stay
        // as they are.
        if (status == null) {
            return;
        }
        downloadStatus = status;
        // Passing false means LiveData ticks never fetch the estimated size; only refreshStatus
        // does that.
        updateUi(false);
    }

    @MainThread
    protected final void refreshStatus() {

        DownloadUtil.getDownloadStatus2(this.project.id,(result,message) -> {
            onStatusUpdate(result,message);
        });
    }

    private void onStatusUpdate(DownloadStatus result,String message){
        // A null result is stored as well, and updateUi shows it as not downloaded.
        downloadStatus = result;
        updateUi(true);
    }

    @MainThread
    private void updateUi(boolean isProgress) {
        // Built up front so the failed branch can show it with a Detail action.
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), activity.getResources().getString(R.string.warning_missing_asset), Snackbar.LENGTH_INDEFINITE);

        // A null status is drawn like not downloaded, for example before the first status arrives.
        if (downloadStatus == null || downloadStatus.currentState == DownloadStatus.STATE_NOT_DOWNLOADED) {
            showDownloadable();
        } else {
            if (downloadStatus.currentState == DownloadStatus.STATE_FAILED) {

                // If the downloadable asset is missing, display a Snackbar with a "Detail" option
                // The "Detail" option opens up an AlertDialog which describes the error details
                updateButtonVisibility(DownloadStatus.STATE_FAILED);
                statusText.setText(activity.getString(R.string.detail_download_fail));
                updateProgress(false);
                // Error handling is handed to DownloadCommands before the snackbar decision below.
                DownloadCommands.handleDownloadError(this.activity, downloadStatus);

                // Only REQUEST_NOT_SUCCESSFUL errors offer the Detail snackbar, and only twice:
                // counts 0 and 1 pass and raise it to 2, after which failures show none until a
                // reset.
                if (downloadStatus.errorState == Error.REQUEST_NOT_SUCCESSFUL.getValue()) {
                    if (retryCount < 2) {
                        retryCount += 1;

                        Log.e("DetailDownloadManager", "updateDownloadState: isSnackbarShown");

                        // A tap on this view runs SnackbarDismissClickListener, which dismisses
                        // the snackbar and hides the view; Detail shows the error URL and hides it
                        // as well.
                        View touchView = activity.findViewById(R.id.view_to_listen_for_touch);

                        snackbar.setAction("Detail", new MissingAssetClickListener(this, touchView));
                        snackbar.show();
                        touchView.setOnClickListener(new SnackbarDismissClickListener(this, touchView, snackbar));
                        return;
                    }
                }

            } else if (downloadStatus.currentState == DownloadStatus.STATE_COMPLETE) {
                // Clears the failure snackbar view path and closes any dialog still open once the
                // download has finished.
                snackbar.dismiss();
                // dismiss any dialog that is still showing
                if(activeDialog != null && activeDialog.isShowing()){
                    activeDialog.dismiss();
                    activeDialog = null;
                }
                updateButtonVisibility(DownloadStatus.STATE_COMPLETE);
                // clearDownloadProgress resets isCompleteAnimationShown on this same status
                // object.
                DownloadUtil.showCompleteAnimation(activity, completeProgressBar, completeImage, downloadState,downloadStatus);

                statusText.setText(activity.getString(R.string.text_detail_download_completed));
            } else if (downloadStatus.currentState == DownloadStatus.STATE_PAUSED) {
                updateButtonVisibility(DownloadStatus.STATE_PAUSED);
                statusText.setText(activity.getString(R.string.paused));
                if(downloadStatus != null) {
                    pausedProgressBar.setProgress(downloadStatus.getProgress());
                }
            } else {
                snackbar.dismiss();
                updateButtonVisibility(DownloadStatus.STATE_DOWNLOADING);
                // The text reads downloading only when selectedKey equals this project's id; any
                // other in-progress project is shown as queued.
                if(downloadState != null && project.id.equals(downloadState.selectedKey)) {
                    statusText.setText(activity.getString(R.string.text_download_status_downloading));
                }else{
                    statusText.setText(activity.getString(R.string.queued));
                }
                updateProgress(false);
                // Only refreshStatus passes true, so the size lookup runs on explicit refreshes
                // and not on every progress tick.
                if (isProgress)
                {
                    // Display estimated file size
                    requestId = AppUtil.displayVideoSize3(project, activity, resolutionIndex);
                    showEstimatedSize(requestId);
                }
            }
        }
    }

    private void updateProgress(boolean showComplete) {
        if (downloadStatus == null && downloadStatus.currentState == DownloadStatus.STATE_NOT_DOWNLOADED) {
            downloadingProgressBar.setProgress(0);
            return;
        }

        // The ring animations start before the new value is applied.
        downloadingProgressBar.startAnimations();
        final int newProgress = downloadStatus.getProgress();

        // Zero or the first value is set directly; later values animate from the bar's value, and
        // a lower value is ignored. For example, with the bar at 40, a new value of 35 leaves it
        // at 40, while 60 animates from 40 to 60.
        if (newProgress == 0 ||
            isFirstProgress == true) {
                // no progress yet or first update: set progress directly
                downloadingProgressBar.setProgress(downloadStatus.getProgress());
        } else if(!(downloadingProgressBar.getProgress() > newProgress)) {
            downloadingProgressBar.animateProgress(downloadingProgressBar.getProgress(), newProgress);
        }
        isFirstProgress = false;
    }

    /**
     * Scans the branch videos once per manager and returns true at the first branch that is not a
     * still and has a non-empty URL chosen by StorageUtils from its 4K, 2K and H.265 fields.
     */
    private boolean hasDownloadableVideo() {
        // Cache check result to avoid repeated expensive scans
        if (branchCheckState == 0) {
            try {
                for (LcResourceInfo item : project.branchVideoInfo) {
                    if (!item.isStillBranch && !TextUtils.isEmpty(
                            StorageUtils.getHighestServerVideoUrl(item.video_download_4k,
                            item.video_download_2k, item.video_download_4kH265,
                            item.video_download_2kH265, activity))) {
                        branchCheckState = 2; // Found downloadable video
                        return true;
                    }
                }
            } catch (Exception e) {
                // Fail silently
            }
            // Reached after a full scan with no match or after any exception, for example a null
            // branch list; both cases cache "none found".
            branchCheckState = 1; // Checked, none found
            return false;
        }
        return branchCheckState == 2; // Return cached result
    }

    @MainThread
    void showDownloadable() {

        updateButtonVisibility(DownloadStatus.STATE_NOT_DOWNLOADED);

        // With no downloadable branch video, the whole container is hidden and hasDownloadSource
        // is cleared; the cached check makes later calls take the same path.
        if (hasDownloadableVideo()) {

            // if Internet is not connected, disable the download container
            ((DetailActivity)activity).showDemoTutorial();
            container.setVisibility(View.VISIBLE);
            if(!isOnline){
                Log.e("DetailDownloadManager", "Internet not connected");
                // When offline the button stays visible but disabled and greyed, and the text is
                // left as it was.
                container.setEnabled(false);
                statusText.setTextColor(activity.getResources().getColor(R.color.theme_download_disable));
            }else {
                container.setEnabled(true);
                statusText.setTextColor(activity.getResources().getColor(R.color.white));
                statusText.setText(activity.getString(R.string.download));
                // Refreshes requestId so the next start passes a current value.
                requestId = AppUtil.displayVideoSize3(project, activity, resolutionIndex);
            }
        } else {
            this.hasDownloadSource = false;
            container.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * When offline, a snackbar is shown and nothing starts.
     */
    protected final void startDownload(boolean isRetry) {
        if(!isOnline){
            showNoInternetMessage();
            return;
        }
        // On Android 6 and later, a missing storage permission triggers a runtime request instead
        // of the download; request code 2 marks a retry and 1 a first attempt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Check permission
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request permission
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        isRetry ? 2 : 1);
            }
            else
            {
                runDownloadTask(isRetry);
            }
        }
        else
        {
            runDownloadTask(isRetry);
        }
    }

    protected final void runDownloadTask(boolean isRetry) {
        // If the download directory cannot be ensured, an alert with a Close button is shown and
        // no task starts.
        if (StorageUtils.ensureDownloadDirectory(activity)) {
            // Re-arms the one-time failure snackbar for this new attempt.
            IS_DOWNLOAD_FAIL_TOAST_SHOWN = false;

            setDownloadState(DownloadStatus.STATE_DOWNLOADING);
            // On failure, onDownloadFailed shows the snackbar at most once until it is re-armed
            // and resets the UI to not downloaded.
            DownloadTaskCallback callback  = () -> {
                onDownloadFailed();
            };

            // Get screen's resolution before starting download
            if (StorageUtils.maxScreenDimension == 0) {
                StorageUtils.getMaxScreenDimension(activity);
            }

            // The task receives the application context, requestId and the measured screen
            // dimension along with the failure callback.
            new DownloadVideoProjectTask(activity.getApplicationContext(), project, downloadPath, isRetry, requestId, StorageUtils.maxScreenDimension, callback).execute();


        } else {

            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AlertDialog));
            builder.setMessage(activity.getString(R.string.download_not_mounted_error));
            builder.setCancelable(false);
            builder.setNegativeButton(activity.getString(R.string.close), new DialogDismissClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    private void showPopupMenu(Activity context, int menuId, View v) {
        PopupMenu popup = new PopupMenu(context, v);
        // The activity must implement PopupMenu.OnMenuItemClickListener, or this cast throws.
        popup.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) context);
        popup.inflate(menuId);

        // Show the "Update Download" menu item only when the project is newer than the downloaded version
        if(popup.getMenu().findItem(R.id.item_update_download) != null) {
            // A missing status counts as version 0, so any project version above 0 shows Update
            // Download.
            final int jsonVersion = downloadStatus != null ? downloadStatus.json_version : 0;
            popup.getMenu().findItem(R.id.item_update_download).setVisible(project.version > jsonVersion);
        }

        popup.show();
    }

    private void showNoInternetMessage(){
        // Long-length snackbar anchored on the ll_parent view inside the content view.
        final View container = activity.findViewById(android.R.id.content).findViewById(R.id.ll_parent);

        Snackbar snackbar = Snackbar.make(container,
                activity.getApplicationContext().getResources().getString(R.string.text_detail_no_internet), Snackbar.LENGTH_LONG);

        snackbar.show();
    }

    @MainThread
    public final void onDownloadButtonClick(View v) {
        {
            // A null status counts as not downloaded. Each state maps to one action: start when
            // not downloaded, resume when paused, and a popup when downloading, complete or
            // failed; any other value does nothing.
            int currentState = DownloadStatus.STATE_NOT_DOWNLOADED;
            if (downloadStatus != null) {
                currentState = downloadStatus.currentState;
            }

            // Start download when in default state.
            if (currentState == DownloadStatus.STATE_NOT_DOWNLOADED) {
                if(!DownloadCommands.checkNetworkForDownload(activity)) return;
                startDownload(false);
                return;
            }

            // Show options when in downloading state.
            if (currentState == DownloadStatus.STATE_DOWNLOADING) {
                showPopupMenu(activity, R.menu.detail_downloading_downloading_popup, v);
                return;
            }

            // Resume download when in paused state.
            if (currentState == DownloadStatus.STATE_PAUSED) {
                if(!isOnline){
                    showNoInternetMessage();
                    return;
                }
                // Resetting the count lets a later REQUEST_NOT_SUCCESSFUL failure show the Detail
                // snackbar again.
                retryCount = 0;
                if(!DownloadCommands.checkNetworkForDownload(activity)) return;
                // setDownloadState marks the status as downloading, and showEstimatedSize writes
                // only in that state or when not downloaded, so the size text appears.
                setDownloadState(DownloadStatus.STATE_DOWNLOADING);
                DownloadCommands.resumeDownloadOnNetwork(activity, downloadStatus.projectId);
                // Display estimated file size when resuming download
                requestId = AppUtil.displayVideoSize3(project, activity, resolutionIndex);
                showEstimatedSize(requestId);
                return;
            }

            if (currentState == DownloadStatus.STATE_COMPLETE) {
                showPopupMenu(activity, R.menu.detail_downloading_downloaded_popup, v);
                return;
            }

            if (currentState == DownloadStatus.STATE_FAILED) {
                showPopupMenu(activity, R.menu.detail_downloading_failed_popup, v);
                return;
            }
        }
    }

    @MainThread
    protected final void confirmDelete() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AlertDialog));
        builder.setMessage(activity.getString(R.string.warning_delete));
        builder.setCancelable(false);
        // The count is reset as soon as the dialog is built, even if the user then cancels.
        retryCount = 0;

        builder.setPositiveButton(
                activity.getString(android.R.string.ok),
                new DeleteConfirmClickListener(this));

        builder.setNegativeButton(
                activity.getString(android.R.string.cancel),
                new DeleteCancelClickListener(this));

        AlertDialog alert = builder.create();
        alert.show();
    }

    @MainThread
    protected final void clearDownloadProgress() {
        // Zeroes progress, size and the animation flag so that a later download starts with an
        // empty ring and its completion animation can run again; then it follows the same path as
        // a confirmed delete.
        if (downloadStatus != null) {
            retryCount = 0;
            downloadStatus.progress = 0;
            downloadStatus.completedSizeMb = 0;
            downloadStatus.isCompleteAnimationShown = false;
        }
        setDownloadState(DownloadStatus.STATE_NOT_DOWNLOADED);
        deleteDownload();
    }

    @MainThread
    protected final void pauseDownload() {
        // Marks only this project as paused locally, but pauses every download.
        setDownloadState(DownloadStatus.STATE_PAUSED);
        DownloadCommands.pauseAllDownloads(activity);
    }

    final void deleteDownload() {
        // The local state is set first so that the button shows as downloadable before the queue
        // removal.
        setDownloadState(DownloadStatus.STATE_NOT_DOWNLOADED);
        // Remove download from queue
        DownloadCommands.deleteDownload(activity, this.project.id);
        // Failures in the UI steps are only logged; the delete command above has already been
        // sent.
        try {
            Log.e("deletion test", "handleDeleteDownload: start");
            showDownloadable();
            statusText.setText(activity.getString(R.string.download));

            requestId = AppUtil.displayVideoSize3(project, activity, resolutionIndex);

        } catch (Exception e) {
            Log.e("DetailDownloadManager", "deleteResources() failed: " + e.getMessage());
        }
    }

    /**
     * With no cached status, nothing is recorded and updateUi falls back to the not-downloaded
     * view.
     */
    private void setDownloadState(int state) {
        if (downloadStatus != null) {
            downloadStatus.currentState = state;
        }
        updateUi(false);
    }

    /**
     * Each known state makes exactly one of the four indicator views visible; an unknown state
     * changes nothing.
     */
    private void updateButtonVisibility(int currentState) {
        if (currentState == DownloadStatus.STATE_NOT_DOWNLOADED)
        {
            availableView.setVisibility(View.VISIBLE);
            downloadingView.setVisibility(View.INVISIBLE);
            pausedView.setVisibility(View.INVISIBLE);
            completeView.setVisibility(View.INVISIBLE);
        }
        else if(currentState == DownloadStatus.STATE_DOWNLOADING)
        {
            availableView.setVisibility(View.INVISIBLE);
            downloadingView.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.INVISIBLE);
            completeView.setVisibility(View.INVISIBLE);
        }
        else if(currentState == DownloadStatus.STATE_PAUSED)
        {
            availableView.setVisibility(View.INVISIBLE);
            downloadingView.setVisibility(View.INVISIBLE);
            pausedView.setVisibility(View.VISIBLE);
            completeView.setVisibility(View.INVISIBLE);
        }
        else if(currentState == DownloadStatus.STATE_COMPLETE)
        {
            // The update dot appears when the project version is higher than the downloaded
            // json_version, for example 3 against 2.
            final int jsonVersion = downloadStatus != null ? downloadStatus.json_version : 0;
            if(project.version > jsonVersion ) {
                updateDot.setVisibility(View.VISIBLE);
            }
            else {
                updateDot.setVisibility(View.INVISIBLE);
            }
            availableView.setVisibility(View.INVISIBLE);
            downloadingView.setVisibility(View.INVISIBLE);
            pausedView.setVisibility(View.INVISIBLE);
            completeView.setVisibility(View.VISIBLE);
        }
        else if(currentState == DownloadStatus.STATE_FAILED)
        {
            // Failed reuses the downloading indicator and has no view of its own.
            availableView.setVisibility(View.INVISIBLE);
            downloadingView.setVisibility(View.VISIBLE);
            pausedView.setVisibility(View.INVISIBLE);
            completeView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes the size only when the status is absent, not downloaded or downloading, so paused,
     * failed and complete texts are kept. A value of zero or less falls back to the download
     * label, and a positive value is also stored in requestId.
     */
    public final void showEstimatedSize(long progress) {
            if (this.statusText != null &&
                    (downloadStatus == null || downloadStatus.currentState == DownloadStatus.STATE_NOT_DOWNLOADED ||
                            downloadStatus.currentState == DownloadStatus.STATE_DOWNLOADING)) {
                this.statusText.setTextColor(activity.getResources().getColor(R.color.white));
                if (progress > 0) {
                    this.statusText.setText(AppUtil.formatFileSize(progress));
                    requestId = (int) progress;
                } else {
                    this.statusText.setText(activity.getString(R.string.download));
                }
            }
    }

    protected final boolean isLayoutVisible() {
        if (this.container != null && this.container.getVisibility() == View.VISIBLE) {
            return true;
        }
        return false;
    }

    protected final   boolean isDownloadComplete() {
        if (downloadStatus != null && downloadStatus.currentState == DownloadStatus.STATE_COMPLETE) {
            return true;
        }
        return false;
    }

    private void onDownloadFailed() {
        if (IS_DOWNLOAD_FAIL_TOAST_SHOWN == false) {
            // If the snackbar has not been shown and ll_parent is absent, the method returns
            // before the state reset below.
            if (activity.findViewById(R.id.ll_parent) == null)
                return;
            Util.showSnackbar(activity.findViewById(R.id.ll_parent), activity.getString(R.string.text_detail_download_err_msg));
            Log.e("DetailDownloadManager", "error_download_fail2");
            IS_DOWNLOAD_FAIL_TOAST_SHOWN = true;
        }
        // The reset runs even when the snackbar was already shown on an earlier failure.
        setDownloadState(DownloadStatus.STATE_NOT_DOWNLOADED);
    }

}
