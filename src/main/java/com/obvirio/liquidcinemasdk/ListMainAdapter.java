/*
 * Feeds a RecyclerView with project rows for either the main page or a collection page; the page
 * type is fixed at construction. setItems and updateItems store the list and notify the view: a
 * range insert on the first call, a DiffUtil diff after that. Download state arrives separately
 * through setDownloadState and is read only when a row is next bound. onCreateViewHolder inflates
 * the layout for the page type. onBindViewHolder fills the download indicator, live countdown,
 * duration, icons and a screen-sized cover, then attaches a click listener.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.callback.MainItemClickCallback;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadAnimationHelper;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus;
import com.obvirio.liquidcinemasdk.json.GeoLocationHelper;
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel;
import com.obvirio.liquidcinemasdk.view.CircleProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Every row uses the page type as its view type, so one adapter instance never mixes main and
 * collection layouts.
 */
public final class ListMainAdapter extends RecyclerView.Adapter<CollectionViewHolder> {
    public static final String EXTRA_POSITION = "LayoutNewsAdapter:position";
    public static final String EXTRA_PHOTO_TAKEN = "LayoutNewsAdapter:photo";
    public static final String EXTRA_POSITION_IN_MAIN = "Collection:position";
    public static final String EXTRA_POSITION_IN_COLLECTION = "Collection:position:inside";
    public static final int PAGE_TYPE_MAIN = 1;
    public static final int PAGE_TYPE_COLLECTION = 2;
    /**
     * Alias of EXTRA_POSITION; getPositionKey returns the same string.
     */
    public static final String POSITION_KEY = EXTRA_POSITION;
    final Activity activity;
    MainItemClickCallback itemClickCallback = new ItemClickHandler(this);
    /**
     * Null until updateItems first runs. While it is null, getItemCount reports 0 and
     * onBindViewHolder returns at once. Within this class the list is only ever replaced as a
     * whole, never edited in place.
     */
    ArrayList<LcProjectInfo> projects;
    int pageType;
    final ProjectListViewModel viewModel;
    /**
     * Kept in step with downloadRecords by setDownloadState: when the selection is null the
     * records are null too, otherwise they are its downloadStatuses list.
     */
    private ProjectInfoHolder downloadSelection;
    private java.util.List<DownloadStatus> downloadRecords;

    public ListMainAdapter(Activity activity, int pageType, ProjectListViewModel viewModel) {
        this.activity = activity;
        this.pageType = pageType;
        this.viewModel = viewModel;
    }

    public static String getPositionKey() { return EXTRA_POSITION; }

    public static String getPhotoKey() { return EXTRA_PHOTO_TAKEN; }

    public static String getCollectionPositionKey() { return EXTRA_POSITION_IN_MAIN; }

    public static int getPageTypeMain() { return PAGE_TYPE_MAIN; }

    public static int getPageTypeCollection() { return PAGE_TYPE_COLLECTION; }

    /**
     * Static readers that take an adapter argument and give other classes in the package its
     * activity, view model, item list and page type.
     */
    static Activity getActivity(ListMainAdapter adapter) { return adapter.activity; }

    static ProjectListViewModel getViewModel(ListMainAdapter adapter) { return adapter.viewModel; }

    static ArrayList<LcProjectInfo> getItems(ListMainAdapter adapter) { return adapter.projects; }

    static int getPageType(ListMainAdapter adapter) { return adapter.pageType; }

    /**
     * Returns the page type for every position, so onCreateViewHolder picks the layout from that
     * value. A page type other than the two constants yields a null holder there.
     */
    @Override
    public int getItemViewType(int position) {

        return pageType;
    }

    /**
     * Resets every variable part of a row, because a recycled holder keeps the visibility, text
     * and timer of the project it showed before. The download indicator is decided first. The
     * live/duration block comes next, and it can hide the duration text that is set later. Status
     * icons and the cover follow. Any exception inside the try is logged, and the row still gets
     * its click listener.
     */
    @Override
    public void onBindViewHolder(final CollectionViewHolder mainActivityViewHolder, final int position) {
        // Rows can be bound before any list arrives; nothing is filled then, not even the click
        // listener.
        if (projects == null) {
            return;
        }

        final LcProjectInfo projectInfo;
        // Both page types bind the same way; only the layout chosen in onCreateViewHolder differs.
        if (pageType == PAGE_TYPE_MAIN) { //Main Page
            projectInfo = projects.get(position);
            mainActivityViewHolder.getTitleText().setText(projectInfo.title);
        } else if (pageType == PAGE_TYPE_COLLECTION) { //Collection Page
            projectInfo = projects.get(position);
            mainActivityViewHolder.getTitleText().setText(projectInfo.title);
        }else{
            // An unknown page type leaves the row untouched and without a click listener.
            android.util.Log.e("ListMainAdapter", "wrong page type");
            return;
        }

        // The title is made visible only when customization data exists; otherwise it keeps
        // whatever visibility the layout or the previous binding gave it.
        if(Constants.CUSTOMIZATION_DATA != null) {
            mainActivityViewHolder.getTitleText().setVisibility(View.VISIBLE);
        }
        try {
            // Half-transparent dark gray for the track of all three progress bars, reapplied on
            // every bind.
            mainActivityViewHolder.getDownloadingProgress().setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f));
            mainActivityViewHolder.getPauseProgress().setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f));
            mainActivityViewHolder.getCompleteProgress().setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f));

            // Type 2 rows show the collection arrow, icon and mask and hide the duration icon and
            // info corner. All other types get the reverse, so a recycled row never keeps the
            // other set.
            if (projectInfo.iProjectType == 2) {  // When the type is collection
                int num = projectInfo.collectionVideoInfo.size();
                mainActivityViewHolder.getArrowIcon().setVisibility(View.VISIBLE);
                mainActivityViewHolder.getCollectionIcon().setVisibility(View.VISIBLE);
                mainActivityViewHolder.getDurationIcon().setVisibility(View.GONE);
                mainActivityViewHolder.getMaskIcon().setVisibility(View.VISIBLE);
                mainActivityViewHolder.getCornerLayout().setVisibility(View.GONE);
            } else {
                mainActivityViewHolder.getArrowIcon().setVisibility(View.GONE);
                mainActivityViewHolder.getCollectionIcon().setVisibility(View.GONE);
                mainActivityViewHolder.getDurationIcon().setVisibility(View.VISIBLE);
                mainActivityViewHolder.getMaskIcon().setVisibility(View.GONE);
                mainActivityViewHolder.getCornerLayout().setVisibility(View.VISIBLE);
            }

            // Set once a record belongs to this row. If it stays false, the block after the
            // records check hides all three download containers.
            boolean hasDownloadBar = false;

            if (downloadRecords != null && downloadRecords.size() > 0) {

                // A project with child videos gets an indicator that summarises its children's
                // records instead of a record for the project itself.
                if (projectInfo.collectionVideoInfo.size() > 0) {
                    int allChildrenId = 0;
                    int downloadProgressSum = 0;
                    boolean isAllFinished = true;
                    boolean isHasDownloadStatus = false;
                    boolean isHasDownloading = false;
                    // Only the first record per child counts, because the inner loop breaks.
                    // Example: child A at 40 percent downloading, child B at 100 percent complete,
                    // and child C with no record give a sum of 140 over 2 children, so the row
                    // shows 70% in the downloading container.
                    for (LcProjectInfo vi : projectInfo.collectionVideoInfo) {
                        String id = vi.id;
                        for (DownloadStatus dr : downloadRecords) {
                            if (Objects.equals(dr.projectId, id)) {
                                downloadProgressSum += dr.progress;
                                allChildrenId += 1;
                                // isAllFinished starts true and only a record can make it false,
                                // so children without records neither block completion nor count
                                // toward it.
                                isAllFinished = isAllFinished
                                        && dr.currentState == DownloadStatus.STATE_COMPLETE;
                                isHasDownloading = isHasDownloading
                                        || dr.currentState == DownloadStatus.STATE_DOWNLOADING;
                                isHasDownloadStatus = true;
                                break;
                            }
                        }
                    }
                    // This branch is also taken when no child has a record. The complete container
                    // is made visible, but hasDownloadBar stays false, so the later block hides it
                    // again.
                    if (isAllFinished) {
                        mainActivityViewHolder.getDownloadingContainer().setVisibility(View.GONE);
                        mainActivityViewHolder.getPauseContainer().setVisibility(View.GONE);
                        mainActivityViewHolder.getCompleteContainer().setVisibility(View.VISIBLE);
                        hasDownloadBar = isHasDownloadStatus;
                    } else if (isHasDownloadStatus & isHasDownloading) {
                        // isHasDownloadStatus means at least one child was counted, so
                        // allChildrenId is at least 1 wherever it divides. The integer division
                        // rounds down.
                        mainActivityViewHolder.getDownloadingContainer().setVisibility(View.VISIBLE);
                        mainActivityViewHolder.getPauseContainer().setVisibility(View.GONE);
                        mainActivityViewHolder.getCompleteContainer().setVisibility(View.GONE);
                        mainActivityViewHolder.getDownloadingProgress().setProgress(
                                downloadProgressSum / allChildrenId);
                        mainActivityViewHolder.getDownloadingPercent().setText((downloadProgressSum / allChildrenId) + "%");
                        hasDownloadBar = true;
                    } else if (!isHasDownloading && isHasDownloadStatus) {
                        // Reached when records exist, not all are complete and none is
                        // downloading, for example a mix of paused and failed children; the
                        // average is shown as paused.
                        mainActivityViewHolder.getDownloadingContainer().setVisibility(View.GONE);
                        mainActivityViewHolder.getPauseContainer().setVisibility(View.VISIBLE);
                        mainActivityViewHolder.getCompleteContainer().setVisibility(View.GONE);
                        mainActivityViewHolder.getPauseProgress().setProgress(
                                downloadProgressSum / allChildrenId);
                        mainActivityViewHolder.getPausedPercent().setText((downloadProgressSum / allChildrenId) + "%");
                        hasDownloadBar = true;
                    }
                } else {
                    // A plain project uses the first record whose projectId equals its id, and the
                    // loop stops there.
                    for (DownloadStatus record :
                            downloadRecords) {
                        if (Objects.equals(record.projectId, projectInfo.id)) {
                            // show load bar
                            String proId = projectInfo.id;

                            if (record.currentState == DownloadStatus.STATE_COMPLETE) {
                                mainActivityViewHolder.getDownloadingContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getPauseContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getCompleteContainer().setVisibility(View.VISIBLE);
                                // For a complete download, the bar, icon, current selection and
                                // record are handed to DownloadAnimationHelper instead of setting
                                // the progress directly.
                                DownloadAnimationHelper.showCompleteProgress(activity,
                                        mainActivityViewHolder.getCompleteProgress(),
                                        mainActivityViewHolder.getCompleteIcon(),
                                        downloadSelection,
                                        record);
                            } else if (record.currentState == DownloadStatus.STATE_DOWNLOADING) {
                                mainActivityViewHolder.getDownloadingContainer().setVisibility(View.VISIBLE);
                                mainActivityViewHolder.getPauseContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getCompleteContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getDownloadingProgress().setProgress(record.progress);
                                if (downloadSelection != null
                                        && downloadSelection.selectedKey != null
                                        && downloadSelection.selectedKey.equals(proId)) {
                                    mainActivityViewHolder.getDownloadingPercent()
                                            .setText(record.progress + "%");
                                } else {
                                    mainActivityViewHolder.getDownloadingPercent()
                                            .setText(record.progress + "%");
                                }
                            } else if (record.currentState == DownloadStatus.STATE_PAUSED) {
                                mainActivityViewHolder.getDownloadingContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getPauseContainer().setVisibility(View.VISIBLE);
                                mainActivityViewHolder.getCompleteContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getPauseProgress().setProgress(
                                        record.progress);
                                mainActivityViewHolder.getPausedPercent().setText(record.progress + "%");
                            } else if (record.currentState == DownloadStatus.STATE_FAILED) {
                                // A failed download reuses the downloading container; the bar
                                // keeps its progress and the percentage is replaced by the failure
                                // text.
                                mainActivityViewHolder.getDownloadingContainer().setVisibility(View.VISIBLE);
                                mainActivityViewHolder.getPauseContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getCompleteContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getDownloadingProgress().setProgress(
                                        record.progress);
                                mainActivityViewHolder.getDownloadingPercent().setText(
                                        activity.getText(R.string.detail_download_fail));
                            } else {
                                // Any other state hides all three containers and blanks the paused
                                // text.
                                mainActivityViewHolder.getDownloadingContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getPauseContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getCompleteContainer().setVisibility(View.GONE);
                                mainActivityViewHolder.getPauseProgress().setProgress(0);
                                mainActivityViewHolder.getPausedPercent().setText("");
                            }

                            // Runs after every branch, so the downloading bar ends with this
                            // record's progress even when its container is hidden.
                            mainActivityViewHolder.getDownloadingProgress().setProgress(
                                    record.progress);
                            hasDownloadBar = true;
                            break;
                        }
                    }
                }
            }
            // If no download bar then hide all
            if (!hasDownloadBar) {
                // A recycled holder may still show the indicator of the project it displayed
                // before, so everything is hidden explicitly.
                mainActivityViewHolder.getDownloadingContainer().setVisibility(View.GONE);
                mainActivityViewHolder.getPauseContainer().setVisibility(View.GONE);
                mainActivityViewHolder.getCompleteContainer().setVisibility(View.GONE);
            }

            // A live project with a start date replaces the duration with a countdown. The live
            // icon and timer text stay invisible; only the timer group is shown.
            if ("live".equals(projectInfo.type) && !TextUtils.isEmpty(projectInfo.live_date)) {
                mainActivityViewHolder.getLiveIcon().setVisibility(View.INVISIBLE);
                mainActivityViewHolder.getTimerText().setVisibility(View.INVISIBLE);
                mainActivityViewHolder.getTimerGuide().setVisibility(View.VISIBLE);
                // A timer left on this holder by an earlier binding is cancelled first, so two
                // countdowns never write into the same row.
                if (mainActivityViewHolder.getTimer() != null) {
                    mainActivityViewHolder.getTimer().cancel();
                }
                // The date is read in the device's default time zone. Text that doesn't match the
                // pattern throws a ParseException, which the catch below logs; the timer group
                // then stays visible with no countdown running.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                Date date = sdf.parse(projectInfo.live_date);
                // Milliseconds until the start, negative once the start has passed. Example: a
                // start 90 seconds ahead gives 90000, which is passed to the timer with a 1000 ms
                // interval.
                long aLong = date.getTime() - new Date().getTime();
                CollectionCountdownTimer liveCountDownTimer = new CollectionCountdownTimer(mainActivityViewHolder, projectInfo, aLong, 1000L);
                liveCountDownTimer.start();
                // Stored on the holder so that the next bind of this holder can cancel it.
                mainActivityViewHolder.setTimer(liveCountDownTimer);
                mainActivityViewHolder.getDurationText().setVisibility(View.INVISIBLE);
                mainActivityViewHolder.getDurationIcon().setVisibility(View.INVISIBLE);
            } else {
                // Non-live rows hide the live icon, timer text and timer group, stop any countdown
                // from a previous binding, and show the duration text and icon.
                if (mainActivityViewHolder.getLiveIcon() != null) {
                    mainActivityViewHolder.getLiveIcon().setVisibility(View.INVISIBLE);
                }
                if (mainActivityViewHolder.getLiveIcon() != null) {
                    mainActivityViewHolder.getTimerText().setVisibility(View.INVISIBLE);
                }
                if (mainActivityViewHolder.getTimerGuide() != null) {
                    mainActivityViewHolder.getTimerGuide().setVisibility(View.INVISIBLE);
                }
                if (mainActivityViewHolder.getTimer() != null) {
                    mainActivityViewHolder.getTimer().cancel();
                }
                mainActivityViewHolder.getDurationText().setVisibility(View.VISIBLE);
                mainActivityViewHolder.getDurationIcon().setVisibility(View.VISIBLE);
            }

            // Reset to white on every bind.
            mainActivityViewHolder.getTitleText().setTextColor(ContextCompat.getColor(activity, R.color.white));

            String duration = Util.formatDuration(projectInfo.videoLengthInSec);
            // The duration is hidden when the formatter returns null, when its text is only
            // zeros, or when the raw duration is empty.
            if (duration != null && !duration.matches("[0:]+") && !TextUtils.isEmpty(projectInfo.videoLength)) {
                // Only the text is set here. Visibility comes from the live branch above, so a
                // live row keeps its duration hidden even when a duration exists.
                mainActivityViewHolder.getDurationText().setText(duration);
            } else {
                // Example: a formatted value of 00:00 consists only of zeros and colons, so both
                // the icon and the text are hidden.
                mainActivityViewHolder.getDurationIcon().setVisibility(View.INVISIBLE);
                mainActivityViewHolder.getDurationText().setVisibility(View.INVISIBLE);
            }

            // Publication status 2 shows the draft icon; every other value hides it.
            if (projectInfo.iPublicationStatus == 2) {
                mainActivityViewHolder.getDraftIcon().setVisibility(View.VISIBLE);
            } else {
                mainActivityViewHolder.getDraftIcon().setVisibility(View.GONE);
            }

            // The geoblock icon follows GeoLocationHelper.isGeoBlocked for this project, checked
            // again on every bind.
            if(GeoLocationHelper.isGeoBlocked(projectInfo))
                mainActivityViewHolder.getGeoblockIcon().setVisibility(View.VISIBLE);
            else
                mainActivityViewHolder.getGeoblockIcon().setVisibility(View.GONE);

            String url = projectInfo.posterUrl;

            // Calculate width
            int widthPx = StorageUtils.getTargetScreenDimension(activity);
            // The screen dimension is divided by MainActivity's selected position, and the cover
            // height becomes 9/16 of that width. Example: 1080 divided by 2 gives a width of 540
            // and a height of 540 * 9 / 16 = 303 after integer division. A selected position of 0
            // throws ArithmeticException, which the catch logs.
            int width = widthPx / MainActivity.Companion.getSelectedPosition();
            // A null or empty poster URL loads a placeholder of the same size instead.
            if (url == null || url.equals("")) {
                ViewGroup.LayoutParams params = mainActivityViewHolder.getCoverImage().getLayoutParams();
                params.height = width * 9 / 16;
                AppUtil.loadPlaceholderSized(activity, width, params.height, mainActivityViewHolder.getCoverImage());
            } else {
                // A width of 0 or less means no screen size was available yet. The load is retried
                // once, 400 ms later, on a Handler bound to the current thread's looper, and the
                // width is recomputed at that point.
                if (width <= 0) {
                    // UI issue, postpone it
                    final CollectionViewHolder mainActivityViewHolder_t = mainActivityViewHolder;
                    final String url_t = url;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int widthPx = StorageUtils.getTargetScreenDimension(activity);
                            int width = widthPx / MainActivity.Companion.getSelectedPosition();
                            ViewGroup.LayoutParams params = mainActivityViewHolder_t.getCoverImage().getLayoutParams();
                            params.height = width * 9 / 16;
                            AppUtil.loadImageSized(activity, url_t, width,
                                    params.height, mainActivityViewHolder_t.getCoverImage());
                        }
                    }, 400);
                } else {
                    ViewGroup.LayoutParams params = mainActivityViewHolder.getCoverImage().getLayoutParams();
                    params.height = width * 9 / 16;
                    AppUtil.loadImageSized(activity, url, width,
                            params.height, mainActivityViewHolder.getCoverImage());
                }
            }

        } catch (Exception e) {
            // Logs and prints the error; the row keeps whatever was set before the failure.
            android.util.Log.e("ListMainAdapter","onBindViewHolder() error:"+e.getMessage());
            e.printStackTrace();
        }
        // The listener is replaced on every bind, also after an error above, so clicks always
        // carry this binding's project and position.
        mainActivityViewHolder.getClickArea().setOnClickListener(
                new ProjectClickListener(
                        this,
                        projectInfo,
                        position,
                        mainActivityViewHolder));

    }

    /**
     * Zero while no list has been set.
     */
    @Override
    public int getItemCount() {
        if (projects == null) {
            return 0;
        }
        return projects.size();
    }

    /**
     * Stores the selection and its record list without notifying the adapter, so visible rows show
     * the new download state only when they are bound again.
     */
    public void setDownloadState(ProjectInfoHolder downloadSelection) {
        this.downloadSelection = downloadSelection;
        if (downloadSelection == null)
            downloadRecords = null;
        else
            downloadRecords = downloadSelection.downloadStatuses;
    }

    /**
     * Same as setDownloadState; the project list itself is not touched.
     */
    public void updateProjects(ProjectInfoHolder downloadSelection) {
        setDownloadState(downloadSelection);
    }

    /**
     * Same as updateItems.
     */
    public void setItems(ArrayList<LcProjectInfo> items, RecyclerView recyclerView) {
        updateItems(items, recyclerView);
    }

    /**
     * The first call, when no list is stored yet, keeps the items and reports all of them as
     * inserted at position 0. Later calls compute a DiffUtil diff from the old list to the new
     * one, swap the list in, and then dispatch the changes through an AdapterUpdateCallback that
     * records the first inserted position.
     */
    public void updateItems(ArrayList<LcProjectInfo> items, RecyclerView recyclerView) {
        if (projects == null) {
            projects = items;
            if (items != null) {
                items.size();
            }
            notifyItemRangeInserted(0, items.size());
        } else {
            // The diff is calculated while projects still refers to the old list; the list is
            // replaced only afterwards, before the updates are dispatched.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new ProjectDiffCallback(this, items));
            this.projects = items;
            if (items != null) {
                items.size();
            }
            // The callback receives this adapter through both its constructor and setAdapter. Its
            // recorded first insert position drives the scroll check below.
            AdapterUpdateCallback callback = new AdapterUpdateCallback(this);
            callback.setAdapter(this);
            diffResult.dispatchUpdatesTo(callback);
            // Find if need to scroll to top according to condition after updating
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Stays -1 when the layout manager is neither a grid nor a linear one, so no
                // scroll happens.
                int visiblePosition = -1;
                if (layoutManager instanceof GridLayoutManager) {
                    visiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() ;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    visiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() ;
                }

                // If already at top than scroll to new insert
                if (visiblePosition == 0 && callback.getFirstInsertedPosition() == 0) {
                    // Scrolls only when the first row was visible and the diff inserted at
                    // position 0, bringing the new top item into view; a user scrolled further
                    // down keeps their place.
                    recyclerView.smoothScrollToPosition(callback.getFirstInsertedPosition());
                }
            }
        }
    }

    /**
     * Each known view type inflates its own row layout and applies the shared typeface when the
     * activity is MainActivity or CollectionActivity and a typeface is loaded. It then sets the
     * bold font from assets on the title; that comes later, so it overrides the shared typeface on
     * the title.
     */
    @Override
    public CollectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == PAGE_TYPE_MAIN) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_item, parent, false);
            if ((this.activity instanceof MainActivity || activity instanceof CollectionActivity) && ConstantLc.tf != null) {
                if (view instanceof ViewGroup) {
                    Util.applyTypeface((ViewGroup) view, ConstantLc.tf);
                }
            }
            TextView textView = view.findViewById(R.id.tv_title);
            AssetManager assets = activity.getAssets();
            // Typeface.createFromAsset throws when the font path from AppConfig does not exist in
            // the assets.
            textView.setTypeface(Typeface.createFromAsset(assets, AppConfig.INSTANCE.getFontBoldPath()));
            CollectionViewHolder layoutNewsViewHolder1 = new CollectionViewHolder(view);

            return layoutNewsViewHolder1;
        } else if (viewType == PAGE_TYPE_COLLECTION) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.collection_item, parent, false);
            if ((this.activity instanceof MainActivity || activity instanceof CollectionActivity) && ConstantLc.tf != null) {
                if (view instanceof ViewGroup) {
                    Util.applyTypeface((ViewGroup) view, ConstantLc.tf);
                }
            }
            TextView textView = view.findViewById(R.id.tv_title);
            AssetManager assets = activity.getAssets();
            textView.setTypeface(Typeface.createFromAsset(assets, AppConfig.INSTANCE.getFontBoldPath()));
            CollectionViewHolder layoutNewsViewHolder1 = new CollectionViewHolder(view);

            return layoutNewsViewHolder1;

        } else {
            // Only logged; the caller gets null as the holder. Since getItemViewType returns the
            // page type, this happens when the adapter was built with an unknown page type.
            android.util.Log.v("ListMainAdapter", "wrong page type");
            return null;
        }
    }
}
