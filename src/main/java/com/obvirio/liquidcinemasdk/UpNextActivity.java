/*
 * Shows the title of the next list item after the current one, along with video grid, replay and
 * share buttons. onResume starts a one-second timer that runs a CountdownTask unless the screen
 * was opened through the back button or auto-play is off, and onPause cancels that timer. Playback
 * goes through playNextItem: type 2 items launch at once, and the rest first ask Fetch for active
 * downloads, then launch the next item or, if its branch video file is missing, relaunch the
 * current one.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.Status;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class UpNextActivity extends Activity {

    /**
     * The countdown restarts from this value of 10 on every resume, so a paused and resumed screen
     * counts down in full again.
     */
    private final int countdownStart = 10;
    int countdownSeconds = 10;
    TextView countdownView;
    /**
     * Index into ConstantLc.mLinearItems, taken from the intent and 0 when absent.
     */
    int currentPosition;
    private String logTag = UpNextActivity.class.getSimpleName();
    /**
     * When true, the up-next block is hidden and the auto-play timer is never started.
     */
    private boolean backButtonPressed;
    private Timer autoPlayTimer;

    /**
     * Read from the extra under ListMainAdapter.getPhotoKey(); when true, onResume skips the
     * countdown.
     */
    private boolean autoPlayDisabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upnext);

        // Get incoming data
        try {
            // Any exception here leaves the unread fields at their defaults of 0 and false, so the
            // screen still opens.
            Intent intent = getIntent();
            currentPosition = intent.getIntExtra(ListMainAdapter.getPositionKey(), 0);

            // Auto play
            backButtonPressed = getIntent().getBooleanExtra("is_back_button_pressed", false);

            autoPlayDisabled = getIntent().getBooleanExtra(ListMainAdapter.getPhotoKey(), false);
        } catch (Exception ignored) {

        }

        LinearLayout parentLL = findViewById(R.id.ll_parent);
        // The typeface is cached in a static field, so it is loaded from assets only the first
        // time any instance gets here.
        if (ConstantLc.tf == null) {
            ConstantLc.tf = Typeface.createFromAsset(getAssets(), AppConfig.getFontRegularPath());
        }
        Util.applyTypeface(parentLL, ConstantLc.tf);

        ImageView videoGridImg = (ImageView) findViewById(R.id.iv_videos);
        ImageView replayImg = (ImageView) findViewById(R.id.iv_replay);
        ImageView shareImg = (ImageView) findViewById(R.id.iv_share);
        LinearLayout upNextLL = (LinearLayout) findViewById(R.id.ll_upnext);
        countdownView = (TextView) findViewById(R.id.tv_countdown);
        TextView upNextTv = (TextView) findViewById(R.id.tv_up_next);
        TextView upNextTitleTv = (TextView) findViewById(R.id.tv_up_next_title);

        if (backButtonPressed) {
            upNextLL.setVisibility(View.GONE);
        }

        String lang = Locale.getDefault().getLanguage();
        if (lang != null) {
            lang.equals("");
        }

        int nextPosition = 0;

        // The title is shown only for a non-empty list, and the index wraps: with 3 items and
        // current position 2, next is 3, which is >= 3, so it becomes 0.
        if (ConstantLc.mLinearItems != null && ConstantLc.mLinearItems.size() > 0) {
            nextPosition = currentPosition + 1;
            if (nextPosition >= ConstantLc.mLinearItems.size()) {
                nextPosition = 0;
            }
            String nextTitle = ConstantLc.mLinearItems.get(nextPosition).title;
            upNextTitleTv.setText(nextTitle);
        }

        // Video grid
        videoGridImg.setOnClickListener(new ReturnToMainClickListener(this));

        // Replay
        replayImg.setOnClickListener(new UpNextActionClickListener(this));

        // Share
        shareImg.setOnClickListener(new ShareClickListener(this));

        // Up Next
        upNextLL.setOnClickListener(new DismissClickListener(this));
        // The touch listener gets both text views so it can change their colours while the block
        // is pressed.
        upNextLL.setOnTouchListener(new TextColorTouchListener(this, upNextTv, upNextTitleTv));
    }

    /**
     * Finishes this screen, sets the static skip-rotate flag and then starts VideoSixGridActivity,
     * so the video screen sees the flag already set.
     */
    final void launchVideo(int position) {
        UpNextActivity.this.finish();
        VideoHelper.IS_SKIP_ROTATE_TO_PLAY = true;
        AppUtil.startVideoActivity(UpNextActivity.this, VideoSixGridActivity.class, position);
    }


    /**
     * Fetch delivers the query result to the callback asynchronously, so the launch happens later,
     * from the callback.
     */
    public final void checkDownloadsAndPlay(int position) {
        Fetch instance = DownloadUtil.getFetch(UpNextActivity.this);

        instance.getDownloadsWithStatus(Status.DOWNLOADING, result -> {
            handleDownloadStatus(position, result);
        });
    }

    private void handleDownloadStatus(int position, List downloadStatusList) {
        // The file check runs only while some download is in progress; with none, the target
        // launches directly.
        if (downloadStatusList.size() > 0) {
            String filePath = StorageUtils.findDownloadedFile(UpNextActivity.this, ConstantLc.mLinearItems.get(position).id);

            String branchId = StorageUtils.getBranchId(ConstantLc.mLinearItems.get(position));

            // The full video path is the item's download folder followed by the branch path for
            // video.mp4.
            String branchVideoPath = filePath + StorageUtils.getBranchVideoPath(ConstantLc.mLinearItems.get(position), branchId, "video.mp4");

            File videoFile = new File(branchVideoPath);
            boolean fileExists = videoFile.exists();

            // If the next item's video is not on disk, the countdown stops and the current item is
            // replayed instead.
            if (!fileExists) {
                cancelAutoPlay();

                launchVideo(currentPosition);
            } else {
                launchVideo(position);
            }
        } else {
            launchVideo(position);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reset before the timer check, so a later resume starts again from 10 even when no timer
        // is created.
        countdownSeconds = countdownStart;

        if (!backButtonPressed && !autoPlayDisabled) {
            // Any old timer is cancelled first, so at most one countdown timer is ever running.
            if (autoPlayTimer != null) {
                cancelAutoPlay();
            }

            try {
                autoPlayTimer = new Timer("AutoPlayTimer");
                TimerTask autoPlayTask = new CountdownTask(this);
                // With a 0 ms delay and a 1000 ms period, the task runs at once and then once
                // every second.
                autoPlayTimer.schedule(autoPlayTask, 0L, 1000L);
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops the countdown whenever the screen leaves the foreground, so nothing launches while
        // it is hidden.
        cancelAutoPlay();
    }

    /**
     * Safe to call more than once: clearing the field makes later calls do nothing, and the null
     * check in onResume works because of it.
     */
    public final void cancelAutoPlay() {
        if (autoPlayTimer != null) {
            autoPlayTimer.cancel();
            // purge drops the cancelled tasks from the timer's queue.
            autoPlayTimer.purge();
            autoPlayTimer = null;
        }
    }

    // Starts the item after the current one; items of project type 2 go through ProjectLoader instead.
    static void playNextItem(UpNextActivity activity) {
        int position = AppUtil.nextWrapIndex(ConstantLc.mLinearItems, activity.currentPosition);
        if (ConstantLc.mLinearItems.get(position).iProjectType == 2) {
            activity.launchVideo(position);
            return;
        }
        // Every other project type goes through the download check, which can end up replaying the
        // current item instead.
        activity.checkDownloadsAndPlay(position);
    }
}
