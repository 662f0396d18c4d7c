package com.obvirio.liquidcinemasdk;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.json.JsonContract;
import com.obvirio.liquidcinemasdk.view.CustomScrollView;
import com.tonyodev.fetch2.Status;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

// detail interface
public class DetailActivity extends AppCompatActivity
        implements PopupMenu.OnMenuItemClickListener, JsonContract.View {
    /**
     * Placeholder until onCreate replaces it with the entry of ConstantLc.mLinearItems at
     * projectIndex. The menu, play and download handlers read it after that.
     */
    LcProjectInfo project = new LcProjectInfo();
    /**
     * This is the list position sent by ListMainAdapter, or -1 when the extra is absent. It
     * also drives the free-tier gate, where positions 0 and 1 stay usable.
     */
    private int projectIndex;

    TextView timerDay, timerHour, timerMin, timerSec;
    private TextView titleView, authorView, websiteView, descriptionView, liveDescView, liveDateView;
    private TextView downloadText;
    ImageView imageView, playButton, downloadAvailableIcon, liveIcon;
    // Detail scrollview
    private CustomScrollView descriptionScrollView;
    View descriptionFade, descriptionFadeTop;

    LinearLayout downloadLayout;
    View countdownGrid, blackScreen;
    private View clickPad;
    private FrameLayout loadingLayout;
    CountDownTimer countDownTimer;
    private Toolbar toolbar;
    ViewGroup parentLayout;
    /**
     * Self reference handed to DetailDownloadManager and to the network check in onMenuItemClick.
     */
    final DetailActivity activity = this;

    public DetailDownloadManager downloadController;    // Keeps track of download states

    /**
     * Set when the video activity is launched; onStop clears it again.
     */
    private boolean launchingVideo = false;

    @Override
    public void showToast(String msg) {}

    /**
     * msg is a string resource id, resolved through getText.
     */
    @Override
    public void showErrorMsg(int msg) {
        Toast.makeText(this, getText(msg), Toast.LENGTH_LONG).show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // smallestScreenWidthDp does not change on rotation, so the layout choice is stable.
        // Screens of 600dp and wider (both branches) get the landscape layout; smaller ones get
        // the portrait layout.
        int currentWidth = getResources().getConfiguration().smallestScreenWidthDp;
        if (currentWidth >= 600 && currentWidth < 720) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_detail_land);
        } else if (currentWidth >= 720) {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            setContentView(R.layout.activity_detail_land);
        } else {
            setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_detail);
        }

        // Force load gpu information, if not done yet
        if(StorageUtils.GPU_NAME == null) {
            // A GPU name stored in preferences by an earlier run avoids creating a GL context
            // here.
            String gpuName = Util.getPrefString(this, "gpu_name");
            if(!TextUtils.isEmpty(gpuName)) {
                StorageUtils.GPU_NAME = gpuName;
            } else {
                // A GLSurfaceView renderer only runs once the view is attached to a window, hence
                // the dummy container from the layout.
                GLSurfaceView glSurfaceView = new GLSurfaceView(this);
                GpuInfoRenderer mRenderer = new GpuInfoRenderer(this);
                glSurfaceView.setRenderer(mRenderer);

                LinearLayout mLl_dummy = findViewById(R.id.ll_dummy_for_surfaceview);
                mLl_dummy.addView(glSurfaceView);
            }
        }

        Intent passedIntent = this.getIntent();

        //View for detail

        toolbar = findViewById(R.id.toolbar);
        // Toolbar, black screen and scroll view are looked up with null checks because a layout
        // may not contain them.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
        }

        // One typeface is shared by all activities and loaded from assets once per process.
        if(ConstantLc.tf == null) {
            AssetManager am = getAssets();
            AppConfig apiConfig = AppConfig.INSTANCE;
            ConstantLc.tf = Typeface.createFromAsset(am, apiConfig.getFontRegularPath());
        }
        parentLayout = findViewById(R.id.ll_parent);
        Util.applyTypeface(parentLayout, ConstantLc.tf);

        // Set blackscreen to hide the present moment when in background
        blackScreen = findViewById(R.id.view_blackscreen);
        if (blackScreen != null) {
            blackScreen.setOnClickListener(new HideViewClickListener(this));
        }

        // Views for downloading or streaming
        downloadText = findViewById(R.id.tv_download);
        downloadLayout = findViewById(R.id.ll_download);
        downloadAvailableIcon = findViewById(R.id.detail_download_available);
        liveIcon = findViewById(R.id.iv_live);

        countdownGrid = findViewById(R.id.countdown_grid);
        imageView = findViewById(R.id.iv_image);
        titleView = findViewById(R.id.tv_title);
        authorView = findViewById(R.id.tv_author);
        websiteView = findViewById(R.id.tv_web);
        descriptionView = findViewById(R.id.tv_description);
        // Clickable plus LinkMovementMethod makes the anchors in the HTML description tappable.
        descriptionView.setClickable(true);
        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        liveDescView = findViewById(R.id.live_desc);
        playButton = findViewById(R.id.iv_play);
        liveDateView = findViewById(R.id.tv_live_date_in_time);

        // Countdown timer text views
        timerDay = findViewById(R.id.timer_day);
        timerHour = findViewById(R.id.timer_hour);
        timerMin = findViewById(R.id.timer_min);
        timerSec = findViewById(R.id.timer_sec);

        // Click listener for the image and play button
        playButton.setOnClickListener(new ActionClickListener(this));
        imageView.setOnClickListener(new NonLiveClickListener(this));
        projectIndex  = passedIntent.getIntExtra(ListMainAdapter.getPositionKey(), -1);

        descriptionScrollView = findViewById(R.id.scrollview_description);
        // Fading views at the bottom of the text description
        descriptionFade = findViewById(R.id.view_description_fade);
        descriptionFadeTop = findViewById(R.id.view_description_fade_top);
        if (descriptionScrollView != null) {
            descriptionScrollView.setOnScrollReachedBottomListener(new ScrollBottomListener(this));
            descriptionScrollView.setOnScrollReachedTopListener(new ScrollTopListener(this));
        }


        // Check if ConstantLc.mLinearItems is valid.
        // If it is NULL, ConstantLc.mLinearItems has not been initialised
        // or has been destroyed.
        // Move back to the main, so it reloads the whole list.
        if(ConstantLc.mLinearItems == null) {
            Log.e("DetailActivity", "Datail Activity onCreate() Error!!!! ConstantLc.mLinearItems is null. Returning to the MainActivity");
            try {
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
            } catch(Exception e) {}
            // finish() and return run even when starting MainActivity fails, so nothing below
            // touches the missing list.
            finish();
            return;
        }

        // Retrieve data from intent
        project = ConstantLc.mLinearItems.get(projectIndex);

        // Progress bar
        loadingLayout = findViewById(R.id.fl_loading);

        // Set draft icon
        ImageView draft_icon = findViewById(R.id.iv_draft);
        // Only iPublicationStatus 2 shows the draft icon; any other value hides it.
        if (project.iPublicationStatus == 2) {
            draft_icon.setVisibility(View.VISIBLE);
        } else {
            draft_icon.setVisibility(View.GONE);
        }

        // Set geoblock icon if necessary
        ImageView geoblock_icon = findViewById(R.id.iv_geoblock);
        if (com.obvirio.liquidcinemasdk.json.GeoLocationHelper.isGeoBlocked(project)) {
            geoblock_icon.setVisibility(View.VISIBLE);
        } else {
            geoblock_icon.setVisibility(View.GONE);
        }

        // The following descriptions are for setting up descriptions depending on live/draft/normal content

        String author;

        // Set default author text, adopting for live content
        String title = project.title;
        author = project.author;
        titleView.setText(title);

        // The constant comes first, so a null type falls into the on-demand branch.
        if ("live".equals(project.type)) {
            // Sets view for live content

            // Set the website text and link unvisible
            websiteView.setVisibility(View.INVISIBLE);

            // Set download to unvisible for live content
            downloadText.setVisibility(View.INVISIBLE);
            downloadLayout.setVisibility(View.INVISIBLE);
            if (downloadController != null) downloadController.hasDownloadSource = false;
            playButton.setVisibility(View.INVISIBLE);
            liveIcon.setVisibility(View.GONE);

            // Show countdown
            countdownGrid.setVisibility(View.VISIBLE);

            // Set the date label
            Date live_time_loc = Util.parseUtcDate(this.project.live_date);
            // "EEE" prints the day-of-week name and "z" the time zone. Output uses the device locale
            // and default time zone.
            SimpleDateFormat formatter_loc = new SimpleDateFormat("EEE, dd MMM, HH:mm z", Locale.getDefault());

            liveDateView.setVisibility(View.VISIBLE);

            String text = getText(R.string.live_broadcast) + " " + formatter_loc.format(live_time_loc);
            liveDateView.setText(text);

            try {
                // Ticks every 1000 ms until live_date. If timeDiffMillis throws, the trace is
                // printed and countDownTimer stays null.
                countDownTimer = new ProjectCountdownTimer(this,
                        Util.timeDiffMillis("yyyy/MM/dd HH:mm:ss", project.live_date),
                        1000).start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Sets the view for on-demand content (normal) and drafts
            countdownGrid.setVisibility(View.GONE);
            // created_by is a format string with the author as its single argument. Live content
            // keeps the bare author.
            author = String.format(getResources().getString(R.string.created_by), author);

            // Add the website link if appropriate
            String website = project.website;
            String linkText = getResources().getString(R.string.visit_website) + " ";
            String description_website = project.websiteDescription;

            // A non-empty websiteDescription replaces the default "visit website" label. The
            // trailing space is kept either way.
            if (!TextUtils.isEmpty(description_website)) {
                linkText = description_website + " ";
            }

            if (website != null && !website.equals("")) {
                String newDesText;
                String urlHeader;
                if (!website.trim().startsWith("http://")
                        && !website.trim().startsWith("https://")) {
                    urlHeader = "http://";
                } else {
                    urlHeader = "";
                }
                newDesText = "<b>" + "<a href='" + urlHeader + website + "'>"
                        + "<i>" + linkText + "</i>" + "</a>" + "<b>";
                websiteView.setMovementMethod(LinkMovementMethod.getInstance());
                websiteView.setText(Html.fromHtml(newDesText));
            } else {
                websiteView.setVisibility(View.INVISIBLE);
            }

            liveDescView.setVisibility(View.GONE);
            liveIcon.setVisibility(View.GONE);
        }

        authorView.setText(author);

        // A null or empty author hides the row, for live and on-demand content alike.
        if (TextUtils.isEmpty(author)) {
            authorView.setVisibility(View.GONE);
        }

        // Set description
        try {
            // Newlines become <br> before HTML parsing so that line breaks survive. Any exception
            // leaves the description blank.
            String description = project.description;
            Spanned result = Html.fromHtml(Util.convertNewlinesToBr(description));
            descriptionView.setText(result);
        } catch (Exception e) {
            descriptionView.setText("");
        }

        // Calculate image size
        imageView.post(new PosterLayoutRunnable(this, this.project));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set Tag for transition animation for activity
            ViewCompat.setTransitionName(imageView, "transition_main");
        }

        // Instantiate controller for the download button
        downloadController = new DetailDownloadManager(
                activity, downloadText, downloadLayout, playButton, project, projectIndex);

        // Click to the content library
        clickPad = findViewById(R.id.click_pad);
        clickPad.setOnClickListener(new ViewClickListener(this));

        // Disable download and launching video for team 0 from the third content library item on.
        if(Constants.currentTeamId == 0 /* free tier */ && projectIndex >= 2)
        {
            // For team 0, positions 2 and later get an overlay over the download area. The click
            // pad is hidden and the play and image listeners are removed.
            View viewDisableDownload = findViewById(R.id.view_disable_download);
            viewDisableDownload.setVisibility(View.VISIBLE);

            // The overlay can only be sized after downloadLayout has been laid out, so this is
            // posted to it.
            downloadLayout.post(new LayoutSizeRunnable(this, viewDisableDownload));

            clickPad.setVisibility(View.INVISIBLE);
            playButton.setOnClickListener(null);
            imageView.setOnClickListener(null);

            // Show free tier limitation description text
            LinearLayout parentLayout = findViewById(R.id.ll_freetier_parent);
            parentLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void showDemoTutorial() {
        // The tutorial shows while this preference is unset, because it defaults to true.
        if (Util.getPrefBoolean(this, "is_see_download_demo_detail", true)) {
            FrameLayout mLl_downloadTutorial = (FrameLayout) findViewById(R.id.tutorial_parent);
            mLl_downloadTutorial.setVisibility(View.VISIBLE);
            mLl_downloadTutorial.post(new DownloadTutorialRunnable(this, mLl_downloadTutorial));

            mLl_downloadTutorial.setOnClickListener(new HideLayoutClickListener(this, mLl_downloadTutorial));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // if a MainActivity instance exists, finish this one after the transition animation
        if (MainActivity.Companion.isStarted()) {
            // This runs only for the back key, and super still handles the key afterwards.
            // finishAfterTransition lets the shared imageView transition play in reverse.
            ActivityCompat.finishAfterTransition(this);
        } else {
            // else if there is no MainActivity instance, create it
            startActivityForResult(new Intent(this, MainActivity.class), 0);
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_detail, menu);
        return true;
    }

    @Override
    // whether or not to show certain menu
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hide the VR button in the menu for tablets
        if (Util.isTablet(this)) {
            // The menu resource must contain vr_btn, or findItem returns null.
            menu.findItem(R.id.vr_btn).setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        if (id == R.id.action_share) {
            Analytics.shareApp(this, null, project.id);
            return true;
        }
        else if (id == R.id.vr_btn) {
            try {
                // The loading overlay covers the switch to VR; onStart hides it again when this
                // activity comes back.
                if(loadingLayout != null) {
                    Log.e("test", "fl_loading visible ");
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {}
            Intent vrIntent = new Intent(this, VideoSixGridActivity.class);
            // "main" here and "video" in startVideo tell VideoSixGridActivity what to open.
            vrIntent.putExtra("extra_show_video_or_main", "main");
            vrIntent.putExtra("extra_linear_position", project.linearPosition);
            Log.e("test710", project.linearPosition+ "linearposition from detail ");

            // Start the activity with a short delay
            new Handler().postDelayed(new StartActivityRunnable(this, vrIntent), 10);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        try {
            // Registration here and unregistration in onStop both depend on this flag. They must
            // stay paired, because unregistering a receiver that was never registered throws.
            if (!VideoHelper.IS_SKIP_ROTATE_TO_PLAY) {
                if (blackScreen != null) {
                    blackScreen.setVisibility(View.GONE);
                }

                registerReceiver(downloadController.networkReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

                downloadController.refreshStatus();
            }
        } catch (Exception e) {
            ;
        }

        try {
            if(loadingLayout != null) {
                loadingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            ;
        }

        Analytics.onDestroyView();
    }

    @Override
    protected void onStop() {
        try {
            if (blackScreen != null) {
                blackScreen.setVisibility(View.VISIBLE);
            }

            if(launchingVideo) {
                launchingVideo = false;
            }

            if (!VideoHelper.IS_SKIP_ROTATE_TO_PLAY) {
                unregisterReceiver(downloadController.networkReceiver);
            }
        } catch (Exception e) {
            Log.e("DetailActivity", "onStop() error:" + e.getMessage());
            ;
        }

        Analytics.onAttach();
        super.onStop();
    }


    /**
     * Checks for active downloads. If there are some and the video is not downloaded yet,
     * asks the user whether to pause them before starting the video.
     */
    private void checkActiveDownloads(List downloads) {
        // downloads lists every Fetch download in DOWNLOADING state, not only this project's. The
        // dialog appears only when this project's file is incomplete.
        if (downloads.size() > 0) {
            // If there's an active download, inform the user by displaying another dialog
            if (!downloadController.isDownloadComplete())
            {
                // The dialog is not cancelable, so one button must be pressed.
                // downloadController.activeDialog holds it until then.
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(DetailActivity.this, R.style.Theme_AlertDialog));

                alertDialogBuilder.setMessage(getString(R.string.warning_cancel));
                alertDialogBuilder.setCancelable(false);

                alertDialogBuilder.setPositiveButton(getString(R.string.yes), this::onCancelConfirmed);

                alertDialogBuilder.setNegativeButton(getString(R.string.no), new ClearDialogClickListener(this));

                downloadController.activeDialog = alertDialogBuilder.create();
                downloadController.activeDialog.show();
            }
            else
            {
                ensureStoragePermission();
            }
        } else {
            // No active download, so continue with launching video
            ensureStoragePermission();
        }
    }

    // onClick method of the dialog button
    private void onCancelConfirmed(DialogInterface dialog, int id) {
        // if this button is clicked, pause current download
        // and close Dialog
        downloadController.pauseDownload();

        // The download is paused first, then playback goes through the permission check, and only
        // after that is the dialog reference cleared.
        ensureStoragePermission();

        downloadController.activeDialog = null;
    }

    // Check and ask for storage permission
    final void ensureStoragePermission() {;
        // Runtime permission checks exist from API 23; below that the manifest grant is enough.
        // The answer to request code 0 arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck =
                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                // Proceed to video
                startVideo();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
            }
        } else {
            // Proceed to video
            startVideo();
        }
    }

    private void startVideo() {
        launchingVideo = true;
        Intent i = new Intent(this, VideoSixGridActivity.class);
        // SINGLE_TOP reuses a VideoSixGridActivity already on top of the stack instead of stacking
        // another.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        i.putExtra("extra_show_video_or_main", "video");
        i.putExtra("extra_linear_position", project.linearPosition);
        // Pass downloadStatus to the videoActivity through intent here in case of local
        // playback or streaming
        i.putExtra("extra_IS_LOCAL", downloadController.isDownloadComplete());

        startActivity(i, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (downloadController != null) {
            downloadController = null;
        }
    }

    @Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults) {
        // The codes mean 0 = play, 1 = download, 2 = restart download. An empty grantResults, as
        // from a cancelled request, counts as denied.
        switch (requestCode) {
            case 0:  // storage permission for playing the video
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After we have received the storage permission, we also let the user
                    // access the Video Activity
                    startVideo();
                } else {
                    Toast.makeText(this, "Permission Required", Toast.LENGTH_LONG).show();
                }
                break;

            case 1:  // storage permission for downloading
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadController.runDownloadTask(false);
                }
                else
                {
                    Toast.makeText(this, "Permission Required", Toast.LENGTH_LONG).show();
                }
                break;

            case 2:  // storage permission for restarting a download
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    downloadController.runDownloadTask(true);
                }
                else
                {
                    Toast.makeText(this, "Permission Required", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.item_view_download: {
                startActivity(new Intent(this, MyDownloadActivity.class));
                return true;
            }
            case R.id.item_pause_all: {
                downloadController.pauseDownload();
                return true;
            }
            case R.id.item_cancel: {
                downloadController.clearDownloadProgress();
                return true;
            }
            case R.id.item_delete: {
                downloadController.confirmDelete();
                return true;
            }
            case R.id.item_update_download: {
                if(com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands.checkNetworkForDownload(activity))
                {
                    // Both progress views are reset to zero before startDownload(true), which only
                    // runs when checkNetworkForDownload passes.
                    downloadController.downloadingProgressBar.setProgress(0.0F);
                    downloadController.downloadStatus.setProgress(0);
                    downloadController.startDownload(true);
                }
                return true;
            }
            default:
                return false;
        }


    }

    // Launches the video, after checking the connection and running downloads
    static void onPlayRequested(DetailActivity activity) {
        // Offline, only a completed download or a demo project can play; anything else gets an
        // OK-only dialog. Online with an incomplete file, running downloads are checked first.
        if (!activity.downloadController.isOnline) {
            if (!activity.downloadController.isDownloadComplete() && !activity.project.isDemo) {
                // Streaming is not possible without internet
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AlertDialog));
                alertDialogBuilder.setMessage(activity.getString(R.string.message_error_play_no_internet));
                alertDialogBuilder.setCancelable(false);
                alertDialogBuilder.setPositiveButton(activity.getString(android.R.string.ok), DetailActivity::ignoreDialogClick);
                alertDialogBuilder.create().show();
                return;
            }
            activity.ensureStoragePermission();
            return;
        }
        if (!activity.downloadController.isDownloadComplete() && !activity.project.isDemo) {
            com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil.getFetch(activity)
                    .getDownloadsWithStatus(Status.DOWNLOADING, downloads -> activity.checkActiveDownloads(downloads));
            return;
        }
        activity.ensureStoragePermission();
    }

    /**
     * Does nothing on purpose: the OK button only dismisses the dialog.
     */
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }
}
