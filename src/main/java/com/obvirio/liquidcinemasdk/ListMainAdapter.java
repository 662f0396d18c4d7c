package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.callback.MainItemClickCallback;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadAnimationHelper;
import com.obvirio.liquidcinemasdk.downloadManager.model.DownloadSelection;
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadRecord;
import com.obvirio.liquidcinemasdk.json.GeoBlockChecker;
import com.obvirio.liquidcinemasdk.jsonDownload.JsonDownloadContract.Presenter;
import com.obvirio.liquidcinemasdk.view.CircleProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Adapter for the project grid on the main and collection pages. Every row uses the same holder
 * type, and its layout is chosen by pageType.
 */
public final class ListMainAdapter extends RecyclerView.Adapter{
    public static final String EXTRA_POSITION = "LayoutNewsAdapter:position";
    public static final String EXTRA_PHOTO_TAKEN = "LayoutNewsAdapter:photo";
    public static final String EXTRA_POSITION_IN_MAIN = "Collection:position";
    public static final String EXTRA_POSITION_IN_COLLECTION = "Collection:position:inside";
    public static final int PAGE_TYPE_MAIN = 1;
    public static final int PAGE_TYPE_COLLECTION = 2;
    final Activity activity;
    MainItemClickCallback itemClickCallback = new ItemClickForwarder(this);
    ArrayList<LcProjectInfo> projects;
    int pageType;
    final Presenter presenter;
    private DownloadSelection downloadSelection;
    /**
     * Same list as downloadSelection.records, or null when there is no selection. onBindViewHolder
     * reads it to decide which download badge a row shows.
     */
    private java.util.List<? extends DownloadRecord> downloadRecords;

    public ListMainAdapter(Activity activity, int pageType, Presenter presenter) {
        this.activity = activity;
        this.pageType = pageType;
        this.presenter = presenter;
    }

    /**
     * Every row reports the page type as its view type, so one adapter instance only ever inflates
     * one of the two layouts.
     */
    @Override
    public int getItemViewType(int position) {

        return pageType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ListMainAdapter$MainActivityViewHolder mainActivityViewHolder = (ListMainAdapter$MainActivityViewHolder) holder;
        // If no list has been set, nothing is bound and the row keeps whatever state it last had.
        if (projects == null) {
            return;
        }

        final LcProjectInfo projectInfo;
        // Both page types read the same project at the same position. Any other pageType logs an
        // error and leaves the row unbound.
        if (pageType == PAGE_TYPE_MAIN) { //Main Page
            projectInfo = projects.get(position);
            mainActivityViewHolder.tv_title.setText(projectInfo.title);
        } else if (pageType == PAGE_TYPE_COLLECTION) { //Collection Page
            projectInfo = projects.get(position);
            mainActivityViewHolder.tv_title.setText(projectInfo.title);
        }else{
            android.util.Log.e("ListMainAdapter", "wrong page type");
            return;
        }

        // The title is only forced visible when customization data exists. Otherwise its
        // visibility comes from the layout.
        if(Constants.CUSTOMIZATION_DATA != null) {
            mainActivityViewHolder.tv_title.setVisibility(View.VISIBLE);
        }
        // Any exception inside this block is logged and swallowed. A failure partway through
        // leaves the row partly updated.
        try {
            mainActivityViewHolder.progressBar_downloading.setProgressColor(CircleProgressBar.adjustAlpha(Color.DKGRAY, 0.5f));
            mainActivityViewHolder.progressBar_pause.setProgressColor(CircleProgressBar.adjustAlpha(Color.DKGRAY, 0.5f));
            mainActivityViewHolder.progressBar_complete.setProgressColor(CircleProgressBar.adjustAlpha(Color.DKGRAY, 0.5f));

            if (projectInfo.type == 2) {  // When the type is collection
                int num = projectInfo.children.size();
                mainActivityViewHolder.iv_collection_right_arrow.setVisibility(View.VISIBLE);
                mainActivityViewHolder.collection_icon.setVisibility(View.VISIBLE);
                mainActivityViewHolder.iv_duration.setVisibility(View.GONE);
                mainActivityViewHolder.collection_mask.setVisibility(View.VISIBLE);
                mainActivityViewHolder.video_info_corner.setVisibility(View.GONE);
            } else {
                mainActivityViewHolder.iv_collection_right_arrow.setVisibility(View.GONE);
                mainActivityViewHolder.collection_icon.setVisibility(View.GONE);
                mainActivityViewHolder.iv_duration.setVisibility(View.VISIBLE);
                mainActivityViewHolder.collection_mask.setVisibility(View.GONE);
                mainActivityViewHolder.video_info_corner.setVisibility(View.VISIBLE);
            }

            // Stays false unless a badge was chosen below. It is false when the row has no
            // matching record, and the block at the end then hides all three badges.
            boolean hasDownloadBar = false;

            if (downloadRecords != null && downloadRecords.size() > 0) {

                // A row with children summarizes its children's downloads. A row without children
                // uses its own record.
                if (projectInfo.children.size() > 0) {
                    int allChildrenId = 0;
                    int downloadProgressSum = 0;
                    boolean isAllFinished = true;
                    boolean isHasDownloadRecord = false;
                    boolean isHasDownloading = false;
                    // Each child counts at most once, through the first record whose projectId
                    // matches. Children with no record are left out of both the sum and the count.
                    for (LcProjectInfo vi : projectInfo.children) {
                        String id = vi.id;
                        for (DownloadRecord dr : downloadRecords) {
                            if (Objects.equals(dr.projectId, id)) {
                                downloadProgressSum += dr.progress;
                                allChildrenId += 1;
                                isAllFinished = isAllFinished
                                        && dr.state == DownloadRecord.STATE_COMPLETE;
                                isHasDownloading = isHasDownloading
                                        || dr.state == DownloadRecord.STATE_DOWNLOADING;
                                isHasDownloadRecord = true;
                                break;
                            }
                        }
                    }
                    // isAllFinished starts true, so it is still true when no child has a record.
                    // In that case the complete view is set visible but hasDownloadBar stays
                    // false, and the final block hides it again. Children without a record do not
                    // stop a collection from showing as complete.
                    if (isAllFinished) {
                        mainActivityViewHolder.view_main_downloading.setVisibility(View.GONE);
                        mainActivityViewHolder.view_main_paused.setVisibility(View.GONE);
                        mainActivityViewHolder.view_main_complete.setVisibility(View.VISIBLE);
                        hasDownloadBar = isHasDownloadRecord;
                    } else if (isHasDownloadRecord & isHasDownloading) {
                        mainActivityViewHolder.view_main_downloading.setVisibility(View.VISIBLE);
                        mainActivityViewHolder.view_main_paused.setVisibility(View.GONE);
                        mainActivityViewHolder.view_main_complete.setVisibility(View.GONE);
                        mainActivityViewHolder.progressBar_downloading.setProgress(
                                downloadProgressSum / allChildrenId);
                        mainActivityViewHolder.tv_main_download_downloading.setText((downloadProgressSum / allChildrenId) + "%");
                        hasDownloadBar = true;
                    } else if (!isHasDownloading && isHasDownloadRecord) {
                        mainActivityViewHolder.view_main_downloading.setVisibility(View.GONE);
                        mainActivityViewHolder.view_main_paused.setVisibility(View.VISIBLE);
                        mainActivityViewHolder.view_main_complete.setVisibility(View.GONE);
                        mainActivityViewHolder.progressBar_pause.setProgress(
                                downloadProgressSum / allChildrenId);
                        mainActivityViewHolder.tv_main_download_paused.setText((downloadProgressSum / allChildrenId) + "%");
                        hasDownloadBar = true;
                    }
                } else {
                    for (DownloadRecord record :
                            downloadRecords) {
                        // The first record matching this project decides the badge. Later
                        // duplicates are ignored.
                        if (Objects.equals(record.projectId, projectInfo.id)) {
                            // show load bar
                            String proId = projectInfo.id;

                            if (record.state == DownloadRecord.STATE_COMPLETE) {
                                mainActivityViewHolder.view_main_downloading.setVisibility(View.GONE);
                                mainActivityViewHolder.view_main_paused.setVisibility(View.GONE);
                                mainActivityViewHolder.view_main_complete.setVisibility(View.VISIBLE);
                                DownloadAnimationHelper.showCompleteProgress(activity,
                                        mainActivityViewHolder.progressBar_complete,
                                        mainActivityViewHolder.iv_downloadComplete,
                                        downloadSelection,
                                        record);
                            } else if (record.state == DownloadRecord.STATE_DOWNLOADING) {
                                mainActivityViewHolder.view_main_downloading.setVisibility(View.VISIBLE);
                                mainActivityViewHolder.view_main_paused.setVisibility(View.GONE);
                                mainActivityViewHolder.view_main_complete.setVisibility(View.GONE);
                                mainActivityViewHolder.progressBar_downloading.setProgress(record.progress);
                                if (downloadSelection != null
                                        && downloadSelection.currentProjectId != null
                                        && downloadSelection.currentProjectId.equals(proId)) {
                                    mainActivityViewHolder.tv_main_download_downloading
                                            .setText(record.progress + "%");
                                } else {
                                    mainActivityViewHolder.tv_main_download_downloading
                                            .setText(record.progress + "%");
                                }
                            } else if (record.state == DownloadRecord.STATE_PAUSED) {
                                mainActivityViewHolder.view_main_downloading.setVisibility(View.GONE);
                                mainActivityViewHolder.view_main_paused.setVisibility(View.VISIBLE);
                                mainActivityViewHolder.view_main_complete.setVisibility(View.GONE);
                                mainActivityViewHolder.progressBar_pause.setProgress(
                                        record.progress);
                                mainActivityViewHolder.tv_main_download_paused.setText(record.progress + "%");
                            } else if (record.state == DownloadRecord.STATE_FAILED) {
                                mainActivityViewHolder.view_main_downloading.setVisibility(View.VISIBLE);
                                mainActivityViewHolder.view_main_paused.setVisibility(View.GONE);
                                mainActivityViewHolder.view_main_complete.setVisibility(View.GONE);
                                mainActivityViewHolder.progressBar_downloading.setProgress(
                                        record.progress);
                                mainActivityViewHolder.tv_main_download_downloading.setText(
                                        activity.getText(R.string.detail_download_fail));
                            } else {
                                // For an unrecognized state all three badges are hidden, even
                                // though hasDownloadBar is still set to true below.
                                mainActivityViewHolder.view_main_downloading.setVisibility(View.GONE);
                                mainActivityViewHolder.view_main_paused.setVisibility(View.GONE);
                                mainActivityViewHolder.view_main_complete.setVisibility(View.GONE);
                                mainActivityViewHolder.progressBar_pause.setProgress(0);
                                mainActivityViewHolder.tv_main_download_paused.setText("");
                            }

                            // This runs after every state branch, so the downloading bar always
                            // holds the matched record's progress, whichever badge is visible.
                            mainActivityViewHolder.progressBar_downloading.setProgress(
                                    record.progress);
                            hasDownloadBar = true;
                            break;
                        }
                    }
                }
            }
            // If no download bar then hide all
            if (!hasDownloadBar) {
                mainActivityViewHolder.view_main_downloading.setVisibility(View.GONE);
                mainActivityViewHolder.view_main_paused.setVisibility(View.GONE);
                mainActivityViewHolder.view_main_complete.setVisibility(View.GONE);
            }

            if ("live".equals(projectInfo.streamType) && !TextUtils.isEmpty(projectInfo.startTime)) {
                mainActivityViewHolder.iv_live.setVisibility(View.INVISIBLE);
                mainActivityViewHolder.vt_timer.setVisibility(View.INVISIBLE);
                mainActivityViewHolder.gl_timer.setVisibility(View.VISIBLE);
                // Holders are recycled. The timer from the previous binding must be cancelled, or
                // it would keep writing the old countdown into this row.
                if (mainActivityViewHolder.countDownTimer != null) {
                    mainActivityViewHolder.countDownTimer.cancel();
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                // startTime must match yyyy/MM/dd HH:mm:ss. A ParseException ends the bind through
                // the catch below.
                Date date = sdf.parse(projectInfo.startTime);
                Long aLong = date.getTime() - DateUtils.getCurrentDate().getTime();
                // Ticks every 1000 ms toward the start time. It is stored on the holder so the
                // next bind can cancel it.
                LiveCountDownTimer liveCountDownTimer = new LiveCountDownTimer(this, DateUtils.getMillisUntil("yyyy/MM/dd HH:mm:ss", projectInfo.startTime), 1000L, mainActivityViewHolder);
                liveCountDownTimer.start();
                mainActivityViewHolder.countDownTimer = liveCountDownTimer;
                mainActivityViewHolder.tv_duration.setVisibility(View.INVISIBLE);
                mainActivityViewHolder.iv_duration.setVisibility(View.INVISIBLE);
            } else {
                if (mainActivityViewHolder.iv_live != null) {
                    mainActivityViewHolder.iv_live.setVisibility(View.INVISIBLE);
                }
                if (mainActivityViewHolder.iv_live != null) {
                    mainActivityViewHolder.vt_timer.setVisibility(View.INVISIBLE);
                }
                if (mainActivityViewHolder.gl_timer != null) {
                    mainActivityViewHolder.gl_timer.setVisibility(View.INVISIBLE);
                }
                mainActivityViewHolder.tv_duration.setVisibility(View.VISIBLE);
                mainActivityViewHolder.iv_duration.setVisibility(View.VISIBLE);
            }

            mainActivityViewHolder.tv_title.setTextColor(ContextCompat.getColor(activity, R.color.white));

            String duration = DurationFormatter.formatDuration(projectInfo.duration);
            // The duration is hidden when the formatter returns null, when its text contains
            // "0:00", or when the raw duration is empty.
            if (duration != null && !duration.contains("0:00") && !TextUtils.isEmpty(projectInfo.duration)) {
                mainActivityViewHolder.tv_duration.setText(duration);
            } else {
                mainActivityViewHolder.iv_duration.setVisibility(View.INVISIBLE);
            }

            // A status of 2 shows the draft marker. Any other status hides it.
            if (projectInfo.status == 2) {
                mainActivityViewHolder.iv_draft.setVisibility(View.VISIBLE);
            } else {
                mainActivityViewHolder.iv_draft.setVisibility(View.GONE);
            }

            if(GeoBlockChecker.isGeoBlocked(projectInfo))
                mainActivityViewHolder.iv_geoblock.setVisibility(View.VISIBLE);
            else
                mainActivityViewHolder.iv_geoblock.setVisibility(View.GONE);

            String url = projectInfo.thumbnailUrl;

            // Calculate width
            int widthPx = ScreenUtils.getScreenWidth(activity);
            // Each thumbnail is one grid column wide. With a 1080 px screen and 3 columns, width
            // is 360 and height is 360 * 9 / 16 = 202 (integer division).
            int width = widthPx / MainActivity.NUM_GRID_COLUMNS;
            // Without a thumbnail URL a placeholder is loaded at the same 16:9 size.
            if (url == null || url.equals("")) {
                ViewGroup.LayoutParams params = mainActivityViewHolder.iv_photo.getLayoutParams();
                params.height = width * 9 / 16;
                PhotoLoader.loadPlaceholder(activity, width, params.height, mainActivityViewHolder.iv_photo);
            } else {
                // A width of 0 or less means the screen width is not known yet. The load is
                // retried once after 400 ms, and the width is not checked again at that point.
                if (width <= 0) {
                    // UI issue, postpone it
                    final ListMainAdapter$MainActivityViewHolder mainActivityViewHolder_t = mainActivityViewHolder;
                    final String url_t = url;
                    // The handler is tied to the thread that binds the row, so the retry runs back
                    // on the UI thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int widthPx = ScreenUtils.getScreenWidth(activity);
                            int width = widthPx / MainActivity.NUM_GRID_COLUMNS;
                            ViewGroup.LayoutParams params = mainActivityViewHolder_t.iv_photo.getLayoutParams();
                            params.height = width * 9 / 16;
                            PhotoLoader.loadPhoto(activity, url_t, width,
                                    params.height, mainActivityViewHolder_t.iv_photo);
                        }
                    }, 400);
                } else {
                    ViewGroup.LayoutParams params = mainActivityViewHolder.iv_photo.getLayoutParams();
                    params.height = width * 9 / 16;
                    PhotoLoader.loadPhoto(activity, url, width,
                            params.height, mainActivityViewHolder.iv_photo);
                }
            }

            // The listener is replaced on every bind, so clicks always carry this binding's
            // project and position.
            mainActivityViewHolder.view_click_content.setOnClickListener(
                    new ItemClickListener(
                            this,
                            projectInfo,
                            position,
                            mainActivityViewHolder));

        } catch (Exception e) {
            android.util.Log.e("ListMainAdapter","onBindViewHolder() error:"+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        if (projects == null) {
            return 0;
        }
        return projects.size();
    }

    /**
     * This only swaps the data and does not redraw any rows. The caller must notify the adapter
     * for the badges to refresh.
     */
    public void setDownloadSelection(DownloadSelection downloadSelection) {
        this.downloadSelection = downloadSelection;
        if (downloadSelection == null)
            downloadRecords = null;
        else
            downloadRecords = downloadSelection.records;
    }

    /**
     * The first call inserts the whole list. Later calls diff the old list against the new one and
     * dispatch only the changes.
     */
    public void updateItems(ArrayList<LcProjectInfo> items, RecyclerView recyclerView) {
        if (projects == null) {
            projects = items;
            if (items != null) {
                items.size();
            }
            notifyItemRangeInserted(0, items.size());
        } else {
            // The diff is computed before projects is replaced, so the adapter still holds the old
            // list at that point.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                    new ItemDiffCallback(this, items));
            this.projects = items;
            if (items != null) {
                items.size();
            }
            AdapterUpdateCallback callback = new AdapterUpdateCallback();
            callback.adapter = this;
            diffResult.dispatchUpdatesTo(callback);
            // Find if need to scroll to top according to condition after updating
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Stays -1 for any layout manager other than grid or linear, and then no scroll
                // happens.
                int visiblePosition = -1;
                if (layoutManager instanceof GridLayoutManager) {
                    visiblePosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition() ;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    visiblePosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition() ;
                }

                // If already at top than scroll to new insert
                if (visiblePosition == 0 && callback.insertPosition == 0) {
                    recyclerView.smoothScrollToPosition(callback.insertPosition);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        if (viewType == PAGE_TYPE_MAIN) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.main_item, parent, false);
            // The shared typeface is applied only inside the main or collection activity and only
            // once it is loaded.
            if ((this.activity instanceof MainActivity || activity instanceof CollectionActivity) && ConstantLc.tf != null) {
                if (view instanceof ViewGroup) {
                    DateUtils.applyTypeface((ViewGroup) view, ConstantLc.tf);
                }
            }
            TextView textView = view.findViewById(R.id.tv_title);
            AssetManager assets = activity.getAssets();
            // Set after applyTypeface so the title font overrides the shared typeface for the
            // title.
            textView.setTypeface(Typeface.createFromAsset(assets, FontPaths.getTitleFontPath()));
            ListMainAdapter$MainActivityViewHolder layoutNewsViewHolder1 = new ListMainAdapter$MainActivityViewHolder(view);

            return layoutNewsViewHolder1;
        } else if (viewType == PAGE_TYPE_COLLECTION) {
            // create a new view
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.collection_item, parent, false);
            if ((this.activity instanceof MainActivity || activity instanceof CollectionActivity) && ConstantLc.tf != null) {
                if (view instanceof ViewGroup) {
                    DateUtils.applyTypeface((ViewGroup) view, ConstantLc.tf);
                }
            }
            TextView textView = view.findViewById(R.id.tv_title);
            AssetManager assets = activity.getAssets();
            textView.setTypeface(Typeface.createFromAsset(assets, FontPaths.getTitleFontPath()));
            ListMainAdapter$MainActivityViewHolder layoutNewsViewHolder1 = new ListMainAdapter$MainActivityViewHolder(view);

            return layoutNewsViewHolder1;

        } else {
            android.util.Log.v("ListMainAdapter", "wrong page type");
            return null;
        }
    }
}
