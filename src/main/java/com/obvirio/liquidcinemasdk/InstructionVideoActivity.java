/*
 * Plays an instruction video, chosen by language and resolution, full screen from a remote server.
 * onCreate builds the file URL and passes video preparation, completion and taps to listener
 * objects. onStart hides the toolbar and registers a system UI visibility listener, which onStop
 * removes again. The single Timer field holds at most one pending task: scheduleHideControls arms
 * it for 5000 ms and cancelHideControls tears it down, while controlsVisible records the current
 * toggle state.
 */
package com.obvirio.liquidcinemasdk;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.obvirio.arte360.R;
import com.obvirio.liquidcinemasdk.view.ProgressWheel;

import java.util.Locale;
import java.util.Timer;

public class InstructionVideoActivity extends AppCompatActivity {

    boolean controlsVisible = false;
    int resumePosition = -1;

    // The timer which hides the media controls after a certain time
    private Timer mHideControlsTimer;

    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction_video);

        toolbar = findViewById(R.id.toolbar);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
            Analytics.setTermsLink(this);
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white);
            toolbar.setNavigationOnClickListener(new NavClickListener(this));
        }

        Util.setFullScreen(true, this);

        VideoView videoView = (VideoView)findViewById(R.id.video_view);
        ProgressWheel mPV = (ProgressWheel) findViewById(R.id.progress_wheel);

        View viewClickable = findViewById(R.id.view_clickable_dummyview);

        // Get locale information for selecting video file
        String lang = Locale.getDefault().getLanguage();

        // If the locale is not French or German, it is set to English
        if(!lang.equals("fr") && !lang.equals("de"))
        {
            lang = "en";
        }

        String url = System.getProperty("obvirio.server", "http://download.example") + "/vr360/VR_Instructions/video/";
        // getMaxScreenDimension is called before StorageUtils.maxScreenDimension is read. A value
        // of 0 is treated as unknown and falls back to the 720p file.
        StorageUtils.getMaxScreenDimension(this);
        if (StorageUtils.maxScreenDimension == 0) {
            url += "720p/VR360_VR_720p_" + lang + ".mp4";
        } else if (StorageUtils.maxScreenDimension > 1280 && !StorageUtils.shouldLimitTo2K(this, false) ) {//full HD
            url += "1080p/VR360_VR_1080p_" + lang + ".mp4";
        } else if (StorageUtils.maxScreenDimension > 960) {  //hd
            url += "720p/VR360_VR_720p_" + lang + ".mp4";
        } else {
            url += "480p/VR360_VR_480p_" + lang + ".mp4";
        }

        videoView.setVideoURI(Uri.parse(url));
        videoView.requestFocus();
        videoView.setOnPreparedListener(new VideoPreparedListener(this, mPV, videoView));
        viewClickable.setOnClickListener(new ControlsToggleClickListener(this));
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
            controlsVisible = false;
            Util.setFullScreen(true, InstructionVideoActivity.this);
            // Cancels any task still pending from an earlier scheduleHideControls, so a late timer
            // cannot change the state reset here.
            cancelHideControls();
        }
        try {
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(this));
        } catch(Exception e) {}

    }
    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Clears the listener set in onStart, so the decor view no longer holds a listener
            // built with this activity after it stops.
            getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        } catch (Exception e) {}
    }
    /**
     * Hide media controls after a certain time
     */
    public final void scheduleHideControls() {
        // Cancelling first keeps at most one timer thread and one pending task, and each call
        // restarts the 5000 ms countdown.
        if(mHideControlsTimer != null) {
            cancelHideControls();
        }

        try {
            mHideControlsTimer = new Timer("HideMediaControlTimer");
            ControlsHost hideTask = new ControlsHost(this);
            mHideControlsTimer.schedule(hideTask, 5000);
        } catch(Exception e) {
            ;
        }
    }

    public final void cancelHideControls()
    {
        if(mHideControlsTimer != null) {
            // cancel ends the timer thread and purge drops cancelled tasks. Nulling the field
            // makes later calls do nothing until a new timer is scheduled.
            mHideControlsTimer.cancel();
            mHideControlsTimer.purge();
            mHideControlsTimer = null;
        }
    }

}
