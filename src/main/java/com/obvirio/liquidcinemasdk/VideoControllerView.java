/*
 * Manages the on-screen playback controls of a video activity. It looks up the views, wires their
 * listeners and offers small setters for visibility, progress, text and icons. User actions become
 * calls on the abstract hooks that a subclass implements, and most listeners are separate classes
 * that receive this controller. initViews must run after activity and activityInterface are set
 * and the layout is in place, because the other methods read the views it stores. Setters that
 * null-check their view cope with a layout that lacks it, while the rest expect the view to be
 * present.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvirio.liquidcinemasdk.view.ProgressWheel;

public abstract class VideoControllerView {
    /**
     * Every view lookup and colour or animation load goes through it, so it must be set before
     * initViews.
     */
    Activity activity;
    SdkMarker overlayController;
    /**
     * Supplies the typeface in initViews when ConstantLc.tf has none cached.
     */
    VideoActivityInterface activityInterface;
    boolean controlsVisible = true;
    TextView ccToggleText;
    ImageView vrToggleIcon;
    LinearLayout rotateScreenLayout;
    TextView upNextTitle;
    /**
     * Looked up lazily by hideMediaControlRoot, so setMediaControlRootVisible does nothing before
     * that first call.
     */
    private RelativeLayout mediaControlRoot;
    private RelativeLayout mediaControl;
    private RelativeLayout topControls;
    private LinearLayout bottomControls;
    private LinearLayout upNextLayout;
    private SeekBar seekBar;
    /**
     * Created in the field initialiser, so it exists before initViews attaches it to the seek bar.
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new ControllerSeekListener(this);
    private TextView currentPositionText;
    private LinearLayout ccToggle;
    private LinearLayout vrToggle;
    private ImageView vrCardboardIcon;
    private TextView vrInsertText;
    private FrameLayout vrInsertLayout;
    private ImageView vrPlayButton;
    private ImageView playButton;
    private ProgressWheel progressWheel;
    private View ccOnOffView;
    private View whiteScreen;

    /**
     * These are hooks for a subclass, called by the listeners that initViews wires up. For
     * example, the back button calls onBackClicked and the up-next row calls onUpNextClicked.
     */
    public abstract void onBackClicked();

    public abstract void onPlayPauseClicked();

    public abstract boolean isVrEnabled();

    public abstract void onVrModeToggled();

    /**
     * Called when the user lifts the seek bar thumb, after any onSeekProgress calls made during
     * the drag.
     */
    public abstract void onSeekEnded();

    public abstract void onUpNextClicked();

    public abstract void onInsertVrDismissed();

    public abstract void onSoundToggle();

    public abstract void onSurfaceResume();

    /**
     * Finds and wires each control in the activity's layout. It applies the typeface to the whole
     * root layout and hides the VR toggle on tablets. It leaves the media control invisible until
     * animateMediaControls shows it, and routes clicks and touches to listener classes that call
     * back into this controller.
     */
    final void initViews() {
        ImageView backButton = (ImageView) this.activity.findViewById(fg.back_button);
        backButton.setOnClickListener(v -> onBackClicked());
        this.progressWheel = (ProgressWheel) this.activity.findViewById(fg.progress_wheel);
        FrameLayout rootLayout = (FrameLayout) this.activity.findViewById(fg.root_layout);
        // The typeface is loaded once and cached in ConstantLc.tf. When loading returns null, none
        // is applied and the load is tried again on the next call.
        if (ConstantLc.tf == null) {
            ConstantLc.tf = this.activityInterface.loadTypeface();
        }

        if (ConstantLc.tf != null) {
            Util.applyTypeface(rootLayout, ConstantLc.tf);
        }

        this.ccToggle = (LinearLayout) this.activity.findViewById(fg.ll_cc_toggle);
        this.vrToggle = (LinearLayout) this.activity.findViewById(fg.ll_vr_toggle);
        this.ccToggleText = (TextView) this.activity.findViewById(fg.tv_cc_toggle);
        this.vrToggleIcon = (ImageView) this.activity.findViewById(fg.tv_vr_toggle);
        this.ccOnOffView = this.activity.findViewById(fg.view_cc_on_off);
        this.currentPositionText = (TextView) this.activity.findViewById(fg.tv_current_position);
        if (Util.isTablet(this.activity) && this.vrToggle != null) {
            this.vrToggle.setVisibility(View.GONE);
        }

        this.bottomControls = (LinearLayout) this.activity.findViewById(fg.ll_media_controller_bottom);
        this.topControls = (RelativeLayout) this.activity.findViewById(fg.rl_media_controller_top);
        this.vrCardboardIcon = (ImageView) this.activity.findViewById(fg.iv_vr_carboard);
        this.vrInsertText = (TextView) this.activity.findViewById(fg.tv_vr_insert);
        this.vrInsertLayout = (FrameLayout) this.activity.findViewById(fg.fl_insert_vr);
        this.vrPlayButton = (ImageView) this.activity.findViewById(fg.iv_vr_play);
        this.vrPlayButton.setOnClickListener(new VrPlayClickListener(this));
        // Passing false only resolves and caches the root view; nothing is hidden.
        this.hideMediaControlRoot(false);
        this.seekBar = (SeekBar) this.activity.findViewById(fg.seek_bar);
        this.mediaControl = (RelativeLayout) this.activity.findViewById(fg.rl_media_control);
        // Set to invisible rather than gone, which animateMediaControls tests before it plays the
        // hide animation.
        this.mediaControl.setVisibility(View.INVISIBLE);
        this.ccToggle.setOnClickListener(new CcToggleClickListener(this));
        this.ccToggle.setOnTouchListener(new ButtonTouchListener2(this));
        this.vrToggle.setOnTouchListener(new ColorFilterTouchListener(this));
        this.vrToggle.setOnClickListener(new VrToggleClickListener(this));
        this.seekBar.setOnSeekBarChangeListener(this.seekListener);
        this.playButton = (ImageView) this.activity.findViewById(fg.play_button);
        this.playButton.setOnClickListener(new PlayButtonClickListener(this));
        this.rotateScreenLayout = (LinearLayout) this.activity.findViewById(fg.ll_rotate_screen);
        // The rotate-screen row may be absent from the layout, so it is null-checked here and in
        // its setters.
        if (this.rotateScreenLayout != null) {
            this.rotateScreenLayout.setOnClickListener(new RotateScreenClickListener(this));
        }

        this.whiteScreen = this.activity.findViewById(fg.view_whitescreen);
        TextView upNextLabel = (TextView) this.activity.findViewById(fg.tv_up_next);
        this.upNextTitle = (TextView) this.activity.findViewById(fg.tv_up_next_title);
        this.upNextLayout = (LinearLayout) this.activity.findViewById(fg.ll_upnext);
        this.upNextLayout.setOnClickListener(new ControllerClickListener(this));
        // The touch listener also receives the up-next label, not only the row it is attached to.
        this.upNextLayout.setOnTouchListener(new ThemeTextTouchListener(this, upNextLabel));
    }

    /**
     * Caches the root view on first use. true hides it with GONE, and false leaves its visibility
     * unchanged.
     */
    final void hideMediaControlRoot(boolean hide) {
        if (this.mediaControlRoot == null) {
            this.mediaControlRoot = (RelativeLayout) this.activity.findViewById(fg.rl_media_control_root);
        }

        if (hide) {
            this.mediaControlRoot.setVisibility(View.GONE);
        }

    }

    final void setCcToggleVisible(boolean visible) {
        if (this.ccToggle != null) {
            this.ccToggle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Colours the CC indicator with the app theme colour when checked and gray otherwise.
     */
    final void setCcToggleBackground(boolean isChecked) {
        if (isChecked) {
            this.ccOnOffView.setBackgroundColor(ContextCompat.getColor(this.activity, ColorRes.theme_colour_app));
        } else {
            this.ccOnOffView.setBackgroundColor(ContextCompat.getColor(this.activity, ColorRes.gray));
        }

    }

    /**
     * Shows the play icon while paused and the pause icon while playing.
     */
    final void setPlayPauseImage(boolean paused) {
        if (paused) {
            this.playButton.setImageResource(DrawableIds.video_play_selector);
        } else {
            this.playButton.setImageResource(DrawableIds.video_pause_selector);
        }

    }

    final void setMediaControlRootVisible(boolean visible) {
        if (this.mediaControlRoot != null) {
            this.mediaControlRoot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    final void setProgressWheelVisible(boolean visible) {
        if (this.progressWheel != null) {
            this.progressWheel.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Showing fades the media control in and slides the top and bottom bars in. Hiding runs only
     * when the control is not already invisible, so repeated hides do not replay the leave
     * animations. Both are skipped while the media control is null.
     */
    final void animateMediaControls(boolean show) {
        if (show && this.mediaControl != null) {
            this.mediaControl.startAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_in));
            this.mediaControl.setVisibility(View.VISIBLE);
            this.bottomControls.startAnimation(AnimationUtils.loadAnimation(this.activity, AnimResourceIds.anim_enter_bottom));
            this.topControls.startAnimation(AnimationUtils.loadAnimation(this.activity, AnimResourceIds.anim_enter_top));
        } else if (!show && this.mediaControl != null && this.mediaControl.getVisibility() != View.INVISIBLE) {
            this.mediaControl.startAnimation(AnimationUtils.loadAnimation(this.activity, android.R.anim.fade_out));
            this.mediaControl.setVisibility(View.INVISIBLE);
            this.bottomControls.startAnimation(AnimationUtils.loadAnimation(this.activity, AnimResourceIds.anim_leave_bottom));
            this.topControls.startAnimation(AnimationUtils.loadAnimation(this.activity, AnimResourceIds.anim_leave_top));
        }

    }

    /**
     * Uses INVISIBLE, so these views keep their space in the layout.
     */
    final void hideSeekAndTime() {
        this.seekBar.setVisibility(View.INVISIBLE);
        this.upNextLayout.setVisibility(View.INVISIBLE);
        this.currentPositionText.setVisibility(View.INVISIBLE);
    }

    /**
     * The seek bar's range becomes 0 to max, and user drags reported to onSeekProgress fall within
     * it.
     */
    final void setMax(int max) {
        this.seekBar.setMax(max);
    }

    final void setVrInsertVisible(boolean visible) {
        if (this.vrInsertLayout != null) {
            this.vrInsertLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    final void setRotateScreenVisible(boolean visible) {
        if (this.rotateScreenLayout != null) {
            this.rotateScreenLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * An INVISIBLE layout still counts as visible; only GONE or a missing layout gives false.
     */
    final boolean isRotateScreenVisible() {
        if (this.rotateScreenLayout == null) {
            return false;
        } else {
            return this.rotateScreenLayout.getVisibility() != View.GONE;
        }
    }

    final void setProgress(int progress) {
        this.seekBar.setProgress(progress);
    }

    final void setCurrentPositionText(String text) {
        this.currentPositionText.setText(text);
    }

    /**
     * Stores the text but hides both the up-next label and the title, so nothing is displayed by
     * this call.
     */
    final void setUpNextTitle(String text) {
        ((TextView) this.activity.findViewById(fg.tv_up_next)).setVisibility(View.GONE);
        this.upNextTitle.setVisibility(View.GONE);
        this.upNextTitle.setText(text);
    }

    /**
     * Gets progress from user drags only, because ControllerSeekListener ignores programmatic
     * changes.
     */
    public abstract void onSeekProgress(int progress);
}
