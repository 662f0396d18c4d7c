/*
 * Runs playback of a branching interactive video project inside one activity: it picks the entry
 * branch of the current linear item, resolves a local or streamed media path plus optional spatial
 * audio, and then reacts to lifecycle calls, seeking, VR toggling, actions and back presses by
 * jumping between branches. startMovie2 runs initializeVideo2, which calls initFromResourceInfo;
 * onPlayerError2 later loads the chosen path into the lazily created main player from
 * getVideoPlayer2. The player reports each media time to updateCurrentMediaTimePosition2, which
 * applies pending seeks and forced perspective, drives the spatial decoder clock and triggers
 * playOnComplete. The methods share mutable state such as pausedPosition, forcePerspectiveMode,
 * branchBackStack, the static IS_VR_ON and many pending flags.
 */
package com.obvirio.liquidcinemasdk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import androidx.annotation.MainThread;

import logging.AppLogger;

import com.obvirio.databinding.CustomizationData;
import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;
import com.obvirio.liquidcinemasdk.events.Action;
import com.obvirio.liquidcinemasdk.events.BackButtonBehaviour;
import com.obvirio.liquidcinemasdk.events.BranchTo;
import com.obvirio.liquidcinemasdk.events.FPMode;
import com.obvirio.liquidcinemasdk.events.OnComplete;
import com.obvirio.liquidcinemasdk.events.ReturnBehaviour;
import com.obvirio.liquidcinemasdk.util.rx.AppSchedulers;
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.google.android.exoplayer2.audio.AudioSink;
import com.twobigears.audio360.AudioEngine;
import com.twobigears.audio360.EngineError;
import com.twobigears.audio360.SpatDecoderFile;
import com.twobigears.audio360.SpatDecoderQueue;
import com.twobigears.audio360.SyncMode;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Stack;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

/**
 * Holds all playback state for the activity passed to the constructor; the static fields IS_VR_ON,
 * IS_SKIP_ROTATE_TO_PLAY and mProjectType are shared by every instance.
 */
public class VideoHelper extends VideoControllerView implements AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "VideoHelper";
    private final AppExecutors appExecutors = new AppExecutors();
    /**
     * Read by isPlatformMatch and by every UI path that differs between VR and flat mode; only
     * setVrMode writes it, and because it is static a later instance starts in VR if an earlier
     * one left it true.
     */
    public static boolean IS_VR_ON = false;
    /**
     * When true, registerSensorListener hides the rotate-screen prompt instead of listening to the
     * accelerometer.
     */
    public static boolean IS_SKIP_ROTATE_TO_PLAY = false;
    public static String mProjectType;
    VideoMediaPlayer mediaPlayer;

    boolean isLocalVideo;
    /**
     * Only a true value changes videoType; false leaves it as it was. initializeVideo2 resets
     * videoType to UNKNOWN, so only isLocalVideo, read later by prepareLocalPaths, survives a call
     * made before startMovie2.
     */
    public final void setLocalVideo(boolean localVideo) {
        Log.i(TAG, "setIsLocalVideo: " + localVideo);
        isLocalVideo = localVideo;
        if (isLocalVideo) {
            // This is playing from local.
            videoType = ConstantLc.VideoType.DOWNLOADED;
        }
    }

    // Audio 360
    public AudioEngine audioEngine;
    /**
     * Non-null only after initTbeAudioEngine opened the spatial audio file; while it exists the
     * main player is kept muted and the decoder is clocked from the media time.
     */
    SpatDecoderFile spatDecoderFile;

    public SpatDecoderQueue spatDecoderQueue;
    public AudioSink audioSink;
    /**
     * Return points pushed by playOnComplete when it jumps to the entry branch and popped by back
     * handling; each entry holds a branch id and a position in milliseconds.
     */
    private Stack<BranchTo> branchBackStack = new Stack<>();
    public VideoRenderer renderer;

    /**
     * Index into ConstantLc.mLinearItems for the project being played; also passed to
     * startUpNextActivity so the caller knows which item finished.
     */
    protected int linearItemIndex;
    boolean isInsertVrShown = false;
    boolean isAudioEngineActive = false;
    /**
     * Collects the delayed resume timers started by seekToPosition; onDestroyed clears them so
     * none fires after teardown.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private AppSchedulers rxSchedulers = new AppSchedulers();

    public final void setRenderer(VideoRenderer renderer) {
        this.renderer = renderer;
    }

    /**
     * Loads the main video through onPlayerError2 unless the helper is destroyed, and drops the
     * accelerometer listener in every case.
     */
    @Override
    public final void onSurfaceResume() {
        if (!isDestroyed) {
            onPlayerError2();
        }
        unregisterSensorListener();
    }

    String resourceFolder;
    String projectDirectory;
    protected LcResourceInfo resourceInfo = null;
    protected LcProjectInfo projectInfo = null;
    /**
     * Zero means no error; showMessageDialog stores its errCode here (-2 for a missing video, -4
     * for the unsupported-resolution messages). finishAndReleasePlayer2 returns RESULT_OK only
     * while it is zero, and onActivityStart skips loading once it is set.
     */
    private int errorCode = 0;
    /**
     * Put into the result intent; goToNextActivity and returnToMain in VR set 1,
     * handleVideoEndAction and returnToMain in flat mode set 2.
     */
    private int resultCode = 2;
    protected ConstantLc.VideoType videoType;
    private boolean isStereoEnabled = true;
    protected String jsonPath;

    private boolean useExoPlayer = false;
    /**
     * Starts empty; initFromResourceInfo sets it to null and then fills it from the best local
     * source, and onPlayerError2 treats an empty string the same as null.
     */
    String moviePath = "";


    /**
     * Online source found next to the local one; resolveMoviePath prefers it when it is an HLS
     * playlist.
     */
    String onlineMoviePath = "";

    boolean hasVisualTimecode = false;
    boolean hasOnlineVisualTimecode = false;
    String videoTitle;
    /**
     * Known length in milliseconds; updateCurrentMediaTimePosition2 only raises it through
     * setVideoDuration, and resetState sets it back to 0.
     */
    protected int duration;
    /**
     * Wall-clock time of the last resume; accumulatePlayTime adds the time since it to
     * accumulatedPlayTime on each pause.
     */
    protected long playStartTime;
    private long accumulatedPlayTime;
    protected boolean wasStillBranch = false;
    boolean isRestarting = false;
    protected boolean isStillBranch = false;
    private boolean isPlaying = false;
    protected String stillBranchBackground = "";
    protected boolean isControlsVisible = false;
    protected boolean useHeatmap = false;
    List<String> pendingBranchIds;
    List<String> playedBranchIds = null;
    OnComplete onComplete = null;
    HashMap<String, String> resourceCache = new HashMap<>();
    private String currentBranchId;
    private String entryBranchId;
    private int videoDuration;
    private int pausedMediaPosition = 0;
    private MediaPlayer musicPlayer;
    private boolean isMusicPreparing;
    List<Action> actions;
    List<BackButtonBehaviour> backButtonBehaviours;
    List<ReturnBehaviour> returnBehaviours;
    /**
     * Holds the position converted by Util.toFrames, so it is compared against the frame-based
     * StartTime and EndTime of back button behaviours.
     */
    private volatile int currentMediaTimeMs = 0;
    boolean hasLocalTbe = false;

    private int unusedCounter = 0;

    private Timer hideMediaControlTimer;
    private Timer hideInsertVrTimer;
    private Timer stillBranchFrameTimer;
    /**
     * Reset to 0 by readIntentExtras and set to -5 when the license check returns -1.
     */
    private int serialKeyStatus = 0;
    boolean isPlayerPending = false;

    boolean isReleasing = false;
    ExoVideoPlayer exoPlayer;
    /**
     * Position in milliseconds to seek to on resume or after a branch jump; written by
     * onActivityPause, actions, back handling and playOnComplete, read by
     * applySeekAndForcePerspective and onActivityResume.
     */
    public int pausedPosition = 0;
    /**
     * Camera mode applied once after the next seek is reported by the player; null means no forced
     * perspective.
     */
    private FPMode forcePerspectiveMode = null;
    /**
     * Set by a back behaviour of Type 2; applySeekAndForcePerspective consumes it to look up a
     * matching return behaviour.
     */
    private boolean isBackTypeReturn = false;
    /**
     * Camera angles captured before an action jump; restored by setCamera when the forced
     * perspective mode is 1.
     */
    private float savedHRot = 0f;
    private float savedVRot = 0f;

    volatile boolean isDestroyed = false;
    int lastBranchIndex = -1;

    // Sensor handling for device rotation
    private SensorManager sensorManager;
    private Sensor rotationSensor;
    private boolean hasRotationSensor = false;

    private ConcurrentHashMap<String, VideoExoPlayer> playerCache = new ConcurrentHashMap<>();
    /**
     * Handed to every new branch player in startBranchPlayback*.
     */
    private ClosePipFromBack closePipCallback = new PipCloser(this);
    boolean isMediaControlsHidden = false;
    public boolean isErrorShown = false;
    /**
     * When false, showMessageDialog finishes the activity instead of showing anything, and
     * onUpNextClicked shows no confirmation.
     */
    boolean canShowDialogs = true;
    boolean heatmapSent = false;

    // prevents showing the download cancel message twice
    private boolean isDownloadCancelShown = false;

    /**
     * Set by prepareFallbackMedia; makes resolveMoviePath skip the local HLS case and report the
     * unsupported-resolution message when no online path exists.
     */
    private boolean usedFallbackPath = false;
    /**
     * While false for an http movie path, isStreamingHttp reports true; resolveMoviePath sets it.
     */
    private boolean isHttpPathResolved = false;
    protected boolean isPendingMediaOverlay = false;
    /**
     * Whole seconds of the last reported media time, or -1 when unknown; used as the play time in
     * analytics and to run the once-per-second work in updateCurrentMediaTimePosition2.
     */
    int lastSecondPosition = -1;

    /**
     * First media time seen while the buffering indicator is shown; a later, larger time hides the
     * indicator, and hideControls resets it to 0.
     */
    private int lastMediaPosition = 0;

    // Perspective mode
    private boolean isSeekApplyPending = false;
    /**
     * Once true, the next time update releases the main player instead of processing the tick, and
     * playVideo does nothing.
     */
    protected volatile boolean isExiting = false;

    private SensorEventListener rotationSensorListener = new ShakeListener(this);

    boolean isBranchingFadeActive = false;
    private boolean isSkipEventsPending = false;
    private boolean isForcePerspectivePending = false;

    private boolean isHeadTrackingEnabled = false;
    private boolean isAudioDucked = false;

    private boolean isSurfaceReady = false;

    // Audio Focus
    AudioManager audioManager = null;

    private boolean isBranchTransitioning = false;    // guards completion handling while a branch switch runs
    /**
     * Set when a completion happens in VR; returnToMain then finishes the activity instead of only
     * leaving VR mode.
     */
    private boolean isPendingVrExit = false;

    boolean isPlayerFadingOut = false;
    private float volumeLevel = 0.f;
    private int unusedOffsetA = 0;
    private int unusedOffsetB = 0;

    private long lastFrameTime = 0;   // for still branch timer
    private volatile int pendingSeekMs = 0;    // still branch position in milliseconds
    private long lastSeekTime = 0;
    /**
     * Secondary player paused and resumed alongside the main one; startBranchPlayback* replace it
     * with a new instance and releaseVivPlayer releases it on every seek.
     */
    private VideoExoPlayer branchController;

    /**
     * The main player is created eagerly through getVideoPlayer2 before initViews, so later calls
     * that assume a player find one.
     */
    public VideoHelper(Activity activity1, VideoActivityInterface _activityInterface) {
        this.activity = activity1;
        this.activityInterface = _activityInterface;
        branchController = new VideoExoPlayer(activity, this);
        useExoPlayer = true;
        getVideoPlayer2();
        initViews();
    }

    /**
     * isStereoEnabled is assigned before the renderer call, so it keeps the new value even when
     * renderer is null and the call throws; the flag drives the subtitles and the CC toggle image.
     */
    protected final void applyStereoMode(boolean isStereo) {
        try {
            isStereoEnabled = isStereo;
            renderer.enableSubtitles(isStereoEnabled);
            setCcToggleBackground(isStereoEnabled);
        } catch (Exception ex) {

        }
    }

    /**
     * A license result of -1 sets serialKeyStatus to -5; any exception leaves it at 0. jsonPath
     * and useHeatmap read here are overwritten by initializeVideo2 from the project info.
     */
    protected final void readIntentExtras(Intent varIntent) {
        serialKeyStatus = 0;

        try {
            String serialKey = varIntent.getStringExtra("serial_key");
            LicenseValidator licenseValidator = new LicenseValidator();
            int verifyResult = licenseValidator.checkLicense(serialKey, activity.getApplicationContext().getPackageName());
            if (verifyResult == -1) {
                serialKeyStatus = -5;
            }
        } catch (Exception ex) {
        }

        try {
            jsonPath = varIntent.getStringExtra("json_path");
        } catch (Exception ex) {
            Log.e(TAG, "failed to create resource folder: " + ex.getMessage());
        }

        try {
            useHeatmap = varIntent.getBooleanExtra("useHeatmap", true);
        } catch (Exception ex) {
            // Optional
        }
    }

    /**
     * Resets per-project state, selects VR mode, loads the linear item at linearItemIndex, chooses
     * the entry branch and prepares its paths, then starts the resource download and reports
     * creation to analytics.
     */
    private void initializeVideo2() {
        Log.e(TAG, "initializeVideo()");
        pausedPosition = 0;
        forcePerspectiveMode = null;
        isBackTypeReturn = false;
        videoType = ConstantLc.VideoType.UNKNOWN;
        accumulatedPlayTime = 0;

        try {
            // VR stays on if either the intent asks for it or the static flag is still true from
            // an earlier instance.
            boolean isVRMode = activity.getIntent().getBooleanExtra("is_vr_mode", false);
            if (isVRMode) {
                setVrMode(true);
            } else if (IS_VR_ON) {
                setVrMode(true);
            } else {
                setVrMode(false);
            }
        } catch (Exception ex2) {
            Log.e(TAG, "initLcProjectInfo::enableVrMode() " + ex2.getMessage());
        }

        // Sits outside the try below, so an out-of-range linearItemIndex throws from here instead
        // of being logged.
        projectDirectory = StorageUtils.getResourceDirectory(activity, ConstantLc.mLinearItems.get(linearItemIndex).id);

        boolean isProjectLoaded = false;
        try {
            projectInfo = ConstantLc.mLinearItems.get(linearItemIndex);
            resourceFolder = StorageUtils.findDownloadedFile(activity, projectInfo.id);
            useHeatmap = projectInfo.useHeatmap;
            jsonPath = projectInfo.project_url;

            if (ConstantLc.mLinearItems != null && ConstantLc.mLinearItems.size() > 0) {
                // Next video
                int nextVideoIndex = linearItemIndex + 1;
                // Wraps around: with three items and index 2 the up-next title is taken from item
                // 0.
                if (nextVideoIndex >= ConstantLc.mLinearItems.size()) {
                    nextVideoIndex = 0;
                }

                String next_video_title = ConstantLc.mLinearItems.get(nextVideoIndex).title;
                setUpNextTitle(next_video_title);

                renderer.setNextMovieTitle(next_video_title);
            }
            isProjectLoaded = true;
        } catch (Exception ex) {
            Log.e(TAG, "initLcProjectInfo() get mItems error");
        }

        // Entry rules: a single branch becomes the entry; otherwise the first branch flagged
        // isEntryVideo wins. The loop stops at a second entry or at the first null or empty
        // branchId, so with entry flags [false, true, true] index 1 is kept, and with an empty id
        // at index 0 no entry is seen and index 0 is used.
        if (isProjectLoaded) {
            // Single mode - find entry point
            int indexToPlay = -1;
            try {
                if (projectInfo.branchVideoInfo == null) {
                    Log.e(TAG, "initLcProjectInfo() branchVideoInfo is null");
                } else if (projectInfo.branchVideoInfo.size() == 0) {
                    Log.e(TAG, "initLcProjectInfo() branchVideoInfo is null");
                } else if (projectInfo.branchVideoInfo.size() == 1) {
                    projectInfo.branchVideoInfo.get(0).isEntryVideo = true;
                    indexToPlay = 0;
                } else {
                    boolean hasOneEntry = false;
                    boolean contains2OrMoreEntry = false;
                    boolean hasNullOrEmptyBranchId = false;
                    for (int i = 0; i < projectInfo.branchVideoInfo.size(); i++) {
                        if (projectInfo.branchVideoInfo.get(i).isEntryVideo) {
                            if (hasOneEntry) {
                                contains2OrMoreEntry = true;
                                break;
                            } else {
                                hasOneEntry = true;
                                indexToPlay = i;
                            }
                        }

                        if (projectInfo.branchVideoInfo.get(i).branchId == null
                                || projectInfo.branchVideoInfo.get(i).branchId.equals("")) {
                            hasNullOrEmptyBranchId = true;
                            break;
                        }
                    }

                    if (!hasOneEntry || contains2OrMoreEntry || hasNullOrEmptyBranchId) {
                        if (!hasOneEntry) {
                            Log.e(TAG, "'Error: video_info' does not contain one 'isEntryVideo=true' in the list");
                        }
                        if (contains2OrMoreEntry) {
                            Log.e(TAG, "'Error: video_info' contains more than one 'isEntryVideo=true' in the list");
                        }
                        if (hasNullOrEmptyBranchId) {
                            Log.e(TAG, "'Error: video_info' contains undefined branchId in the list: 'branchId=null' or 'branchId=(empty)'");
                        }
                        // set as entry point
                        if (indexToPlay == -1) {
                            indexToPlay = 0;
                        }
                    }
                }
            } catch (Exception ex) {
            }

            // With no branch list, or an empty one, indexToPlay stays -1 and no branch is
            // initialised, so the paths keep their previous values.
            if (indexToPlay >= 0) {
                entryBranchId = projectInfo.branchVideoInfo.get(indexToPlay).branchId;
                currentBranchId = projectInfo.branchVideoInfo.get(indexToPlay).branchId; // the entry branch plays first
                AppLogger.Logger.log("test718  $mCurrentBranchId"+currentBranchId, new Object[0]);
                this.initFromResourceInfo(projectInfo.branchVideoInfo.get(indexToPlay));
            }
        }

        if ("live".equals(projectInfo.type)) {
            hideSeekAndTime();
        }

        renderer.enableSubtitles(isStereoEnabled);
        setCcToggleBackground(isStereoEnabled);

        if (!IS_VR_ON) {
            setRotateScreenVisible(true);
        }

        Log.e(TAG, "initializeVideo()");
        // When the dimension is still 0, getCustomizationDir is called first, before the value is
        // handed to the download task.
        if (StorageUtils.maxScreenDimension == 0) {
            StorageUtils.getCustomizationDir(activity);
        }

        new DownloadResourcesTask(this, activityInterface, renderer, StorageUtils.maxScreenDimension).execute();

        // Snapshot taken after initFromResourceInfo, so it records whether the entry branch itself
        // is a still branch.
        wasStillBranch = isStillBranch;
        setupSystemUiListener();

        activityInterface.onAnalyticVideoCreate(
                projectInfo.id,
                videoType);

        mProjectType = projectInfo.type;
    }

    /**
     * Only posts ReleaseRunnable to the main thread executor; the release happens later, so state
     * is still present when this returns.
     */
    @MainThread
    public final void releaseResources() {
        appExecutors.mainThread().execute(new ReleaseRunnable(this));
    }

    /**
     * isReleasing is true only while the branch player is paused, released and its uuid cleared.
     */
    public final void releaseVivPlayer() {
        isReleasing = true;
        branchController.pause();
        branchController.release();
        branchController.setUuid("");
        AppLogger.Logger.log("test819  releaseVivPlayer1111111 ", new Object[0]);
        isReleasing = false;
    }

    public final boolean isPlayerPlaying() {
        return getVideoPlayer2() != null && getVideoPlayer2().isPlaying();
    }

    /**
     * Used throughout as the guard for touching the main player; true once the player reports it
     * holds a loaded player.
     */
    public final boolean isPlayerLoading() {
        return getVideoPlayer2() != null && getVideoPlayer2().hasPlayer();
    }

    /**
     * isPlaying is cleared even without a player, which is what stops a still branch clock, since
     * onStillBranchFrame only advances while isPlaying is true. With a player it pauses both
     * players and the decoder, books play time, sends stat 7 and shows the paused-state controls.
     */
    protected final void pauseVideo() {
        Log.e(TAG, "pauseVideo");
        isPlaying = false;
        if (isPlayerLoading()) {
            branchController.pause();

            getVideoPlayer2().pause();
            Log.e(TAG, "pauseVideo: " + (spatDecoderFile == null));

            if (spatDecoderFile != null) {
                spatDecoderFile.pause();
            }

            if (spatDecoderFile != null) {
                spatDecoderFile.pause();
            }

            accumulatePlayTime();
            sendAnalyticStat(7, lastSecondPosition);
            if (renderer != null) {
                renderer.pauseMovie();
            }

            if (!IS_VR_ON) {
                setPlayPauseImage(true);
                cancelHideMediaControls();
            }
        }
    }

    /**
     * Pauses the player, the spatial audio decoder and the renderer.
     */
    protected final void suspendPlayback() {
        if (isPlayerLoading()) {
            getVideoPlayer2().pause();
        }
        if (spatDecoderFile != null) {
            spatDecoderFile.pause();
        }
        if (renderer != null) {
            renderer.pauseMovie();
        }
    }

    /**
     * isPlaying becomes true even when nothing starts; playback only resumes once the renderer has
     * its camera switches and the helper is not exiting. A live project first seeks 30 s before
     * the end, for example to 570000 ms when duration is 600000.
     */
    public final void playVideo() {
        Log.e(TAG, "playVideo");

        isPlaying = true;
        if (renderer.cameraSwitchesAdded && !isExiting) {
            if (isPlayerLoading()) {
                if ("live".equals(projectInfo.type)) {
                    getVideoPlayer2().seekTo((duration - 30 * 1000));
                }
                getVideoPlayer2().resume();
                branchController.resume();
                if (spatDecoderFile != null) {
                    spatDecoderFile.play();
                }

                playStartTime = System.currentTimeMillis();
            }

            if (renderer != null) {
                renderer.playMovie();
            }

            if (!IS_VR_ON) {
                setPlayPauseImage(false);
                scheduleHideMediaControls();
            }

            sendAnalyticStat(5, lastSecondPosition);
        }
    }

    /**
     * Enabling hides the flat media controls and forces full screen; disabling sets
     * lastSecondPosition to -1 so the next tick redoes the per-second UI update, then resyncs the
     * play/pause image and buffering indicator.
     */
    protected final void setVrMode(boolean enabled) {
        if (enabled) {
            if (!activityInterface.getIsMainPageShown()) {
                activityInterface.gvrSetTransitionViewEnabled(false);
            }
            activityInterface.gvrSetStereoModeEnabled(true);
            renderer.setIsVr(true);
            Util.setFullScreen(true, activity);
            hideSystemUi();
            IS_VR_ON = true;
            setMediaControlRootVisible(false);
        } else {
            activityInterface.gvrSetStereoModeEnabled(false);
            renderer.setIsVr(false);
            lastSecondPosition = -1;
            IS_VR_ON = false;
            setMediaControlRootVisible(true);
            syncPlayerState();
            showOrHideControls();
        }
    }

    private void showOrHideControls() {
        if (isControlsVisible) {
            showControls();
        } else {
            hideControls();
        }
    }

    /**
     * Shows the paused-state image (the argument pauseVideo uses) when the player is idle and the
     * renderer is missing or ready; otherwise the playing-state image.
     */
    private void syncPlayerState() {
        if (!getVideoPlayer2().isPlaying() && (renderer == null || renderer.cameraSwitchesAdded)) {
            setPlayPauseImage(true);
        } else {
            setPlayPauseImage(false);
        }
    }

    /**
     * Converts pausedPosition to frames to match ReturnBehaviour windows. After a back press of
     * return type, the first enabled behaviour for this platform whose window holds the frame may
     * replace the position (a negative TargetTime keeps it) and sets the camera mode. A positive
     * position is then sought, zero only resets the renderer, and both pending flags make the next
     * time update apply the perspective.
     */
    void applySeekAndForcePerspective() {
        int i = (int) Util.toFrames(pausedPosition);
        if (isBackTypeReturn) {
            AppLogger.Logger.log("test412 isBackTypeReturnBehaviour", new Object[0]);
            isBackTypeReturn = false;
            Iterator it = returnBehaviours.iterator();
            while (true) {
                if (it.hasNext()) {
                    ReturnBehaviour returnBehaviour = (ReturnBehaviour) it.next();
                    if (returnBehaviour.isEnabled && isPlatformMatch(returnBehaviour.Platform) && returnBehaviour.StartTime <= i && returnBehaviour.EndTime >= i) {
                        if (returnBehaviour.TargetTime >= 0) {
                            pausedPosition = (int) Util.toMillis((long) returnBehaviour.TargetTime);
                        }
                        AppLogger.Logger.log("test412 mPausedPosition" + pausedPosition, new Object[0]);
                        forcePerspectiveMode = new FPMode(returnBehaviour.FPMode, returnBehaviour.hRot, returnBehaviour.vRot, returnBehaviour.isForceHRot, returnBehaviour.isForceVRot);
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        int seekPosition = pausedPosition;
        if (seekPosition > 0) {
            seekToPosition(seekPosition, true);
        } else {
            AppLogger.Logger.log("resetRenderercall at applySeekAndForcePerspective ", new Object[0]);
            renderer.resetRenderer(false);
        }
        isSeekApplyPending = true;
        isForcePerspectivePending = true;
    }

    /**
     * Synchronized so overlapping seeks from the seek bar and actions run one at a time. Each call
     * reports stat 7 for the old second and stat 5 for the new one, for example second 12 for
     * 12500 ms, and releases the branch player.
     */
    @SuppressLint("CheckResult")
    protected final synchronized void seekToPosition(int seekPosition, boolean isReturnedFromPause) {
        sendAnalyticStat(7, lastSecondPosition);
        sendAnalyticStat(5, seekPosition / 1000);
        releaseVivPlayer();

        // A still branch has no media to move, so only its virtual clock is set;
        // onStillBranchFrame continues from this value.
        if (isStillBranch) {
            pendingSeekMs = seekPosition;
        } else {
            // The decoder is paused and moved at once, and PlaySeekConsumer runs 1.5 s later on
            // the UI scheduler.
            if (spatDecoderFile != null) {
                spatDecoderFile.pause();
                spatDecoderFile.seekToMs(seekPosition);
                disposables.add(Single.timer(1500, TimeUnit.MILLISECONDS)
                        .subscribeOn(rxSchedulers.compute())
                        .observeOn(rxSchedulers.ui())
                        .subscribe(new PlaySeekConsumer(this)));
            }

            if (isPlayerLoading()) {
                getVideoPlayer2().seekTo(seekPosition);
            }
        }

        // Marks the seek as pending so the next time update applies forced perspective and skipped
        // events, and resets the renderer without the flag used by onSeekEnded.
        if (isReturnedFromPause) {
            isSeekApplyPending = true;
            renderer.resetRenderer(false);
        }
    }

    /**
     * Clears the pending flag before calling stopBranchingFade, so a failure there is logged once
     * and not retried.
     */
    final void processPendingOverlay() {
        if (isPendingMediaOverlay) {
            isPendingMediaOverlay = false;
            try {
                stopBranchingFade();
            } catch (Exception e) {
                Log.e("VideoActivity", "error: " + e.getMessage());
            }
        }
    }

    /**
     * Saves the position and whether the video was playing so onActivityResume can seek and
     * restart; background music is faded out and released. Any exception ends the method silently.
     */
    public final void onActivityPause() {
        Log.d(TAG, "Activity onPause()");
        try {
            if (isPlayerLoading()) {
                pausedPosition = getVideoPlayer2().getCurrentPosition();
                Log.e(TAG, "onPause() - isPlayerNotNull - position:" + pausedPosition);
                if (getVideoPlayer2().isPlaying()) {
                    Log.e(TAG, "onPause() - isVideoPlaying()");
                    pauseVideo();
                    wasPlayingBeforePause = true;
                } else {
                    wasPlayingBeforePause = false;
                }
            }

            if (musicPlayer != null) {
                pausedMediaPosition = musicPlayer.getCurrentPosition();
            }
            releaseMusicPlayer();
            branchController.pause();
        } catch (Exception e) {
            return;
        }
    }

    private boolean wasPlayingBeforePause;

    /**
     * The audio engine is suspended while the seek runs and started again afterwards; the seek
     * only happens for a saved position above zero, and playback only restarts if it was playing
     * before the pause.
     */
    public final void onActivityResume() {
        Log.d(TAG, "Activity onResume()");
        if (audioEngine != null) {
            audioEngine.suspend();
        }
        try {
            if (pausedPosition > 0) {
                seekToPosition(pausedPosition, true);
            }

            if (wasPlayingBeforePause) {
                if (isPlayerLoading() && !isExiting) {
                    playVideo();
                }
            }

            if (!IS_VR_ON) {
                syncPlayerState();
            }

            if (audioEngine != null) {
                audioEngine.start();
            }

            if (musicPlayer != null) {
                if (pausedMediaPosition > 0) {
                    musicPlayer.seekTo(pausedMediaPosition);
                    pausedMediaPosition = 0;
                    fadeInMusic(musicPlayer, 1000);
                }
            }

            branchController.resume();
        } catch (Exception ex) {
        }
    }

    /**
     * Runs onActivityPause first so the position is saved before the main player is released; each
     * cleanup step has its own try so one failure does not skip the rest.
     */
    public final void onActivityStop() {
        onActivityPause();
        Log.d(TAG, "Activity onStop()");

        try {
            getVideoPlayer2().release();
        } catch (Exception ex) {
            // Optional
        }

        try {
            activityInterface.surfaceViewRemoveListeners();
            if (renderer != null) {
                renderer.releasePreviewSurface();
            }
            cancelHideMediaControls();
            cancelHideInsertVr();
        } catch (Exception e) {
        }

        try {
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);
        } catch (Exception e) {
        }

        unregisterSensorListener();
        activityInterface.onAnalyticVideoStop();
        cancelStillBranchFrameTimer();
    }

    /**
     * Nulling sensorManager makes registerSensorListener fetch the service again on the next
     * registration.
     */
    final void unregisterSensorListener() {
        try {
            if (sensorManager != null && (rotationSensorListener != null)) {
                sensorManager.unregisterListener(rotationSensorListener);
                sensorManager = null;
            }

            rotationSensor = null;
        } catch (Exception e) {
        }
    }

    /**
     * Registers only while the rotate-screen prompt is visible, using the first accelerometer at
     * SENSOR_DELAY_UI; with IS_SKIP_ROTATE_TO_PLAY set the prompt is hidden instead.
     */
    private void registerSensorListener() {
        try {
            if (isRotateScreenVisible()) {
                if (!IS_SKIP_ROTATE_TO_PLAY) {
                    if (sensorManager == null) {
                        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
                    }

                    List<Sensor> deviceSensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);

                    if (deviceSensors.size() > 0) {
                        hasRotationSensor = true;
                        rotationSensor = deviceSensors.get(0);
                    } else {
                        hasRotationSensor = false;
                    }

                    if (hasRotationSensor) {
                        sensorManager.registerListener(rotationSensorListener, rotationSensor, SensorManager.SENSOR_DELAY_UI);
                    }
                } else {
                    setRotateScreenVisible(false); // turn the rotate-screen prompt off
                }
            }
        } catch (Exception ex) {
        }
    }

    final MasterPlayer getExoPlayerInstance() {
        return this.exoPlayer;
    }

    final VideoExoPlayer getBranchController() {
        return this.branchController;
    }

    /**
     * With the rotate prompt showing, loading waits for the sensor listener; otherwise the video
     * loads at once unless an error was already shown or the helper is destroyed.
     */
    public final void onActivityStart() {
        Log.d(TAG, "Activity onStart()");

        if (isRotateScreenVisible()) {
            registerSensorListener();
        } else  {
            if (errorCode == 0 && !isDestroyed) {
                onPlayerError2();
            }
            setupSystemUiListener();
        }

        activityInterface.onAnalyticVideoStart();
        startStillBranchFrameTimer();
    }

    /**
     * Synchronized lazy creation; useExoPlayer is forced to true at entry, so every call returns
     * the single ExoVideoPlayer, creating it on first use and clearing isPlayerPending.
     */
    public final synchronized MasterPlayer getVideoPlayer2() {
        useExoPlayer = true;
        if (useExoPlayer) {
            if (exoPlayer == null) {
                Log.e(TAG, "createVideoPlayer() exo");
                exoPlayer = new ExoVideoPlayer(activity, this);
                isPlayerPending = false;
            }
            return exoPlayer;
        } else {
            if (mediaPlayer == null) {
                Log.e(TAG, "createVideoPlayer() media");
                mediaPlayer = new VideoMediaPlayer(activity, this);
                isPlayerPending = false;
            }
            return mediaPlayer;
        }
    }

    /**
     * Creates a new branch player for the given media with the preload flag set.
     *
     * @param mediaUrl media URL
     * @param branchId branch id
     */
    final void startBranchPlaybackPreload(String mediaUrl, String branchId) {
        renderer.storedTitle = branchId;
        branchController = new VideoExoPlayer(activity, this);
        branchController.setupPlayer(mediaUrl, branchId, closePipCallback, true);
    }

    /**
     * Creates a new branch player for the given media without the preload flag.
     *
     * @param mediaUrl media URL
     * @param branchId branch id
     */
    final void startBranchPlaybackDirect(String mediaUrl, String branchId) {
        // Same as the preload variant except that false is passed as the last setupPlayer
        // argument.
        renderer.storedTitle = branchId;
        branchController = new VideoExoPlayer(activity, this);
        branchController.setupPlayer(mediaUrl, branchId, closePipCallback, false);
    }

    /**
     * Loads the current branch when the main player holds nothing yet: a still branch starts its
     * looping background sound asynchronously, a media path is loaded and left suspended (muted
     * when spatial audio exists), and a missing path shows the not-found dialog. It then restores
     * full screen, re-arms the insert-VR timer and refreshes the volume bar.
     */
    final void onPlayerError2() {
        if (getVideoPlayer2() != null) {
            if (!getVideoPlayer2().hasPlayer()) {
                // Folding the empty string into null leaves a single empty case for the checks
                // below.
                if (moviePath != null && moviePath.equals("")) {
                    moviePath = null;
                }

                if (isStillBranch) {
                    // still image
                    playBackgroundMusic(resourceInfo.still_branch_sound_location, true);
                } else if (moviePath != null && !moviePath.equals("")) {
                    getVideoPlayer2().loadVideo(moviePath);
                    suspendPlayback();
                    if (spatDecoderFile != null) {
                        getVideoPlayer2().setVolume(0);
                    }
                    Log.d(TAG, "onPlayerError() getVideoPlayer().setupMediaPlayer(mMoviePath);" + moviePath);
                    activityInterface.surfaceViewAddListeners();
                } else {
                    // Chooses the local or the online not-found message depending on whether the
                    // resource only lists local videos.
                    if (StorageUtils.hasOnlyLocalVideos(resourceInfo)) {
                        showNotFoundError("local");
                    } else {
                        showNotFoundError("online");
                    }

                }
            }
        }

        restoreSystemUi();

        if (isInsertVrShown) {
            scheduleHideInsertVr();
        }
        activityInterface.updateVolumeBar();
    }

    protected final void runOnMainThread() {
        activity.runOnUiThread(new RefreshRunnable(this));
    }

    /**
     * Flips between hiding the controls (and leaving full screen outside VR) and restoring the
     * full-screen system UI.
     */
    public final void toggleMediaControls() {
        if (!isMediaControlsHidden) {
            dismissMediaControls();
            if (!IS_VR_ON)
                Util.setFullScreen(false, activity);
        } else {
            restoreSystemUi();
        }
    }

    /**
     * Any pending timer is cancelled first, so only the newest 5 s countdown runs; each call
     * starts a new Timer thread.
     */
    private void scheduleHideInsertVr() {
        if (hideInsertVrTimer != null) {
            cancelHideInsertVr();
        }
        try {
            hideInsertVrTimer = new Timer("HideInsertVRTimer");
            RenderUiRefreshTask hideMediaControlsTask = new RenderUiRefreshTask(this);
            hideInsertVrTimer.schedule(hideMediaControlsTask, 5 * 1000);
        } catch (Exception e) {
        }
    }

    private void cancelHideInsertVr() {
        if (hideInsertVrTimer != null) {
            hideInsertVrTimer.cancel();
            hideInsertVrTimer.purge();
            hideInsertVrTimer = null;
        }
    }

    private String tbePath;

    /**
     * Decoders are destroyed through the engine before the engine is deleted; without an engine
     * they are only dropped. Afterwards all spatial audio fields are null and isAudioEngineActive
     * is false.
     */
    final void destroyTbe() {
        // Audio 360
        audioSink = null;
        if (spatDecoderQueue != null) {
            spatDecoderQueue.pause();
            if (audioEngine != null) {
                audioEngine.destroySpatDecoderQueue(spatDecoderQueue);
            }
        }
        spatDecoderQueue = null;

        if (spatDecoderFile != null) {
            spatDecoderFile.pause();
            if (audioEngine != null) {
                audioEngine.destroySpatDecoderFile(spatDecoderFile);
            }
        }

        spatDecoderFile = null;
        if (audioEngine != null) {
            audioEngine.delete();
        }
        audioEngine = null;
        isAudioEngineActive = false;
        AppLogger.Logger.log("destroyTBE end", new Object[0]);
    }


    /**
     * Replaces any pending countdown with a new 4 s one on its own Timer thread.
     */
    protected final void scheduleHideMediaControls() {
        if (hideMediaControlTimer != null) {
            cancelHideMediaControls();
        }
        try {
            hideMediaControlTimer = new Timer("HideMediaControlTimer");
            UiTickTask hideMediaControlsTask = new UiTickTask(this);
            hideMediaControlTimer.schedule(hideMediaControlsTask, 4 * 1000);
        } catch (Exception e) {
        }
    }

    private void cancelHideMediaControls() {
        if (hideMediaControlTimer != null) {
            hideMediaControlTimer.cancel();
            hideMediaControlTimer.purge();
            hideMediaControlTimer = null;
        }
    }

    final void restoreSystemUi() {
        Util.setFullScreen(true, activity);
        hideSystemUi();
    }

    /**
     * Installed only when the main page is not shown; onActivityStop removes it.
     */
    private void setupSystemUiListener() {
        try {
            if (!activityInterface.getIsMainPageShown()) {
                activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener2(this));
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Outside VR, marks the controls hidden and, while playing, starts the 4 s countdown again; in
     * VR nothing changes.
     */
    final void dismissMediaControls() { // light out
        if (!IS_VR_ON) {
            animateMediaControls(true);

            if (getVideoPlayer2() != null && getVideoPlayer2().isPlaying()) {
                scheduleHideMediaControls();
            }
            isMediaControlsHidden = true;
        }
    }

    /**
     * Outside VR, calls animateMediaControls(false), cancels the countdown and marks the controls
     * as not hidden; in VR isMediaControlsHidden keeps its value.
     */
    final void hideSystemUi() {
        if (!IS_VR_ON) {
            animateMediaControls(false);
            cancelHideMediaControls();

            isMediaControlsHidden = false;
        }
    }

    /**
     * Every source uses error code -2; an unknown source gets the online message, and only "live"
     * adds close and wait buttons.
     */
    public final void showNotFoundError(String videoSource) {
        switch (videoSource) {
            case "local":
                showMessageDialog(activity.getString(ResourceIds.message_error_video_not_found_local), -2, null, null);
                break;
            case "online":
                showMessageDialog(activity.getString(ResourceIds.message_error_video_not_found), -2, null, null);
                break;
            case "live":
                showMessageDialog(activity.getString(ResourceIds.message_error_video_not_found_Live), -2, activity.getString(ResourceIds.close), activity.getString(ResourceIds.wait));
                break;
            default:
                showMessageDialog(activity.getString(ResourceIds.message_error_video_not_found), -2, null, null);
        }
    }

    /**
     * Only the first error is shown and recorded; later calls just hide the rotate prompt and, in
     * VR, return to the main page. With dialogs disabled the activity finishes at once carrying
     * the error code.
     */
    private void showMessageDialog(String message, int errCode, String positiveButtonTitle, String negativeButtonTitle) {
        Activity context = activity;

        setRotateScreenVisible(false);

        if (positiveButtonTitle == null || TextUtils.isEmpty(positiveButtonTitle)) {
            positiveButtonTitle = context.getString(android.R.string.ok);
        }

        if (IS_VR_ON) {
            activityInterface.gotoMainPage(false);
        }

        if (!isErrorShown) {
            isErrorShown = true;
            errorCode = errCode;

            if (canShowDialogs) {
                if (!IS_VR_ON) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(context, StyleRes.Theme_AlertDialog));
                    alertDialogBuilder.setMessage(message).setCancelable(false).setPositiveButton(
                            positiveButtonTitle, new ExitClickListener(this));

                    // Only whether negativeButtonTitle is non-empty matters here; the button text
                    // comes from ResourceIds.wait.
                    if (!TextUtils.isEmpty(negativeButtonTitle)) {
                        alertDialogBuilder.setNegativeButton(context.getString(ResourceIds.wait), new StartTimerClickListener(this));
                    }

                    alertDialogBuilder.create().show();
                } else {
                    activityInterface.showMessageBox(message, true, context.getString(android.R.string.ok), null, 0);
                }
            } else {
                finishAndReleasePlayer2();
            }
        }
    }

    protected final void stopAllDownloads() {
        activityInterface.stopAllDownloads();
        playNextVideoInternal();
    }

    /**
     * Allows the next showMessageDialog call to display again.
     */
    public final void clearErrorState() {
        isErrorShown = false;
        renderer.rendering = false;
    }

    /**
     * Reloads moviePath and marks the fallback so resolveMoviePath reports the
     * unsupported-resolution message when no online path exists.
     */
    protected final void prepareFallbackMedia() {
        usedFallbackPath = true;
        getVideoPlayer2().loadVideo(moviePath);
        if (spatDecoderFile != null) {
            getVideoPlayer2().setVolume(0);
        }
    }

    /**
     * Requires a non-null moviePath; true for an http path until resolveMoviePath marks it
     * resolved.
     */
    protected final boolean isStreamingHttp() {
        return moviePath.startsWith("http") && !isHttpPathResolved;
    }

    public final void onDestroyed() {
        Log.e(TAG, "onCreate = videoHelper : onDestroy()");
        releaseResources();
        if (overlayController != null) {
            overlayController = null;
        }
        disposables.clear();
    }

    /**
     * Per-tick handler fed with media time in milliseconds by the player and by
     * onStillBranchFrame. It does nothing until the native app pointer exists, drives the decoder
     * clock, releases the player when exiting, hides the buffering indicator once time advances,
     * runs once-per-second work, applies pending seek effects and completes http movies near their
     * end.
     */
    protected final void updateCurrentMediaTimePosition2(int mediaTime) {
        if (activityInterface.appPtr() == 0) {
            Log.d(TAG, "warning: updateCurrentMediaTimePosition()- appPtr() is 0");
            return;
        }

        if (spatDecoderFile != null) {
            spatDecoderFile.setExternalClockInMs(mediaTime);
        }

        try {
            if (isPlayerLoading() && isExiting) {
                getVideoPlayer2().release();
                return;
            }
        } catch (Exception ex) {
        }

        // Example: the indicator is shown at 5000 ms; the first tick records 5000 and a tick at
        // 5040 hides it.
        if (isControlsVisible) {
            if (lastMediaPosition == 0) {
                lastMediaPosition = mediaTime;
            } else if (mediaTime > lastMediaPosition) {
                hideControls();
            }
        }

        currentMediaTimeMs = (int) Util.toFrames(mediaTime);

        try {
            // Runs once per whole second: 12000 and 12999 both map to 12, so only the first of
            // them passes.
            if ((mediaTime / 1000) != lastSecondPosition) {
                lastSecondPosition = (mediaTime / 1000);
                if (isStillBranch) {
                    // The still branch length comes from the resource's video_duration; once the
                    // virtual clock passes it, for example 30001 ms against 30000, the branch
                    // completes.
                    if (videoDuration > duration) {
                        setVideoDuration(videoDuration);
                    }

                    if (mediaTime > duration) {
                        playOnComplete();
                    }
                } else {
                    int movieDuration = getVideoPlayer2().getDuration();
                    if (movieDuration > 0) {
                        if (movieDuration > duration) {
                            setVideoDuration(movieDuration);
                        }
                    }
                }

                // UI update is posted to a handler
                if (!IS_VR_ON) {
                    // The no-argument Handler posts to the looper of the calling thread, so this
                    // tick must arrive on a thread with a looper.
                    new android.os.Handler().postDelayed(
                            new SeekUpdateRunnable(this, mediaTime),
                            0);
                }
            }
        } catch (Exception ex) {
            Log.e(TAG, "updateCurrentMediaTimePosition() error: " + ex.getMessage());
        }

        try {
            // Mode 2 forces the camera to the stored angles, mode 1 restores the angles saved
            // before the jump, and any other mode re-enables camera switches and re-arms only
            // isSeekApplyPending, so the next tick handles skipped events alone.
            if (isSeekApplyPending) {
                isSeekApplyPending = false;
                if (isForcePerspectivePending) {
                    int fowardTime = pausedPosition;
                    isForcePerspectivePending = false;
                    if (forcePerspectiveMode != null) {
                        if (forcePerspectiveMode.mode == 2) {
                            activityInterface.executeForcePerspective(forcePerspectiveMode.hRot, forcePerspectiveMode.vRot, forcePerspectiveMode.isForceHRot, forcePerspectiveMode.isForceVRot, fowardTime);
                        } else if (forcePerspectiveMode.mode == 1) {
                            activityInterface.setCamera(savedHRot, savedVRot, fowardTime);
                        } else {
                            activityInterface.skipCameraSwitch(false);
                            isSeekApplyPending = true;
                            AppLogger.Logger.log("resetRenderercall at applyFpMode ", new Object[0]);
                            renderer.resetRenderer(false);
                        }
                    }
                }

                // Event handling resumes only here, after the player has reported a time following
                // the seek.
                if (isSkipEventsPending) {
                    activityInterface.skipEvents(false);
                    isSkipEventsPending = false;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "mPauselist pause check error: " + e.getMessage());
        }

        try {
            if (moviePath != null && moviePath.startsWith("http")) {
                int limitTime = duration;
                // Completes 200 ms early for http media: with duration 60000, a tick at 59850
                // gives 60050 and triggers playOnComplete; repeated ticks are stopped by
                // handleReEntrance.
                if (limitTime > 0 && mediaTime + 200 >= limitTime) {
                    if (!"live".equals(projectInfo.type)) {
                        playOnComplete();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "mPauselist pause check error: " + e.getMessage());
        }
    }

    /**
     * Shows the buffering indicator: the progress wheel in flat mode, the reticle in VR.
     */
    public final void showControls() {
        isControlsVisible = true;
        if (!IS_VR_ON) {
            setProgressWheelVisible(true);
        } else {
            if (renderer != null) {
                renderer.setUseBufferingReticle(true);
            }
        }
    }

    public final void refreshRenderer() {
        if (renderer != null) {
            renderer.cancelReinit();
        }
    }

    /**
     * Resetting lastMediaPosition lets the next showControls start a fresh comparison; the flat UI
     * change is posted to the main thread.
     */
    public final void hideControls() {
        lastMediaPosition = 0;
        isControlsVisible = false;
        if (!IS_VR_ON) {
            appExecutors.mainThread().execute(this::hideControlsAsync);
        }

        if (renderer != null) {
            renderer.setUseBufferingReticle(false);
        }
    }

    private void hideControlsAsync() {
        setProgressWheelVisible(false);
    }



    /**
     * The fade is carried out by MusicFadeOutRunnable, first posted 100 ms later on a Handler
     * bound to the calling thread's looper.
     */
    private void fadeOutMusic(final MediaPlayer mediaPlayer, final int duration) {
        if (mediaPlayer == null)
            return;

        final Handler h = new Handler();

        h.postDelayed(new MusicFadeOutRunnable(this, duration, mediaPlayer, h), 100);
    }

    /**
     * Volume is set to zero first so the fade, posted 200 ms later, starts from silence.
     */
    private void fadeInMusic(final MediaPlayer mediaPlayer, final int duration) {
        if (mediaPlayer == null)
            return;
        AppLogger.Logger.log("test819 musicFadeIn", new Object[0]);

        try {
            mediaPlayer.setVolume(0.0f, 0.0f);
        } catch (Exception e) {

        }

        final Handler h = new Handler();
        h.postDelayed(new MusicFadeInRunnable(this, mediaPlayer, duration, h), 200);
    }



    /**
     * The previous player is reset and released first. prepare() blocks unless prepareAsync is
     * set, and only IOException is caught.
     */
    private void playBackgroundMusic(String musicUrl, boolean prepareAsync) {
        // Null or empty paths do nothing. Http sources use the music stream and the raw string;
        // others are parsed as a Uri with the activity as context. In async mode isMusicPreparing
        // stays true until onPrepared, which releaseMusicPlayer checks.
        if (musicUrl == null || musicUrl.isEmpty())
            return;
        try {
            if (musicPlayer != null) {
                musicPlayer.reset();
                musicPlayer.release();
            }
            musicPlayer = new MediaPlayer();
            isMusicPreparing = prepareAsync;
            AppLogger.Logger.log("test218 musicUrl.toLowerCase()" + musicUrl, new Object[0]);
            if (musicUrl.toLowerCase().startsWith("http")) {
                musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                musicPlayer.setDataSource(musicUrl);
            } else {
                musicPlayer.setDataSource(activity, Uri.parse(musicUrl));
            }
            if (prepareAsync) {
                musicPlayer.setOnPreparedListener(mp -> {
                    isMusicPreparing = false;
                    mp.setLooping(true);
                    fadeInMusic(mp, 1000);
                });
                musicPlayer.prepareAsync();
            } else {
                musicPlayer.prepare();
                musicPlayer.setLooping(true);

                fadeInMusic(musicPlayer, 1000);
            }
        } catch (IOException ie) {
            ie.printStackTrace();

        }
    }

    /**
     * isExiting is set before the release so any time update still arriving releases instead of
     * processing. The result is RESULT_OK only when errorCode is 0, and both codes travel back as
     * extras.
     */
    protected final void finishAndReleasePlayer2() {
        try {
            isExiting = true;
            getVideoPlayer2().release();
        } catch (Exception e) {
            Log.e(TAG, "finishAndReleasePlayer() error:" + e.getMessage());
        }

        Intent intent = activity.getIntent();
        intent.putExtra("error_code", errorCode);
        intent.putExtra("result_code", resultCode);

        if (errorCode == 0) {
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            activity.setResult(Activity.RESULT_CANCELED, intent);
        }
        renderer.restartVideoTextures();
        activity.finish();
    }

    /**
     * Example: playStartTime 1000 and now 6000 adds 5000 ms; a zero start time adds nothing.
     */
    private void accumulatePlayTime() {
        if (playStartTime > 0) {
            long endTime = System.currentTimeMillis();
            long playTime = endTime - playStartTime;
            accumulatedPlayTime += playTime;
        }
    }

    /**
     * An absolute path must exist as a file (local error otherwise); a null or empty path gives
     * the online error; any other non-empty path, such as an http one, passes unchecked.
     */
    protected final boolean validateMoviePath(String moviePath) {
        if (moviePath != null && moviePath.startsWith("/")) {
            File moviePathFile = new File(moviePath);
            boolean exists = moviePathFile.exists();
            if (!exists) {
                showNotFoundError("local");
                return false;
            }
        }

        if (moviePath == null || moviePath.equals("")) {
            showNotFoundError("online");
            return false;
        }

        return true;
    }

    protected final boolean hasPlayerOrQueue() {
        return (spatDecoderFile != null || spatDecoderQueue != null);
    }

    /**
     * A missing file leaves the player at full volume with no decoder. Otherwise the engine runs
     * at 44100 Hz and the file decoder is opened; if opening fails only the decoder is destroyed,
     * so audioEngine and isAudioEngineActive stay set and destroyTbe must still delete the engine.
     * On success the decoder follows the external clock set in updateCurrentMediaTimePosition2 and
     * the player is muted.
     */
    private void initTbeAudioEngine(final String tbeFileLocation) {
        try {
            File tbeFile = new File(tbeFileLocation);
            if (!tbeFile.exists()) {
                tbePath = null;
                isAudioEngineActive = false;
                spatDecoderFile = null;
                getVideoPlayer2().setVolume(1.f);
            } else {
                isAudioEngineActive = true;
                tbePath = tbeFileLocation;
                audioEngine = AudioEngine.create(44100f, activity);
                if (audioEngine == null) {
                    AppLogger.Logger.log("Failed to create Audio360 engine", new Object[0]);
                    return;
                }

                spatDecoderFile = audioEngine.createSpatDecoderFile();
                if (spatDecoderFile == null) {
                    AppLogger.Logger.log("Failed to create Audio360 SpatDecoderFile", new Object[0]);
                    return;
                }

                audioEngine.start();

                // The open might not succeed if the asset doesn't exist.
                EngineError openResult = spatDecoderFile.open(tbeFile.getAbsolutePath());
                if (openResult != EngineError.OK) {
                    AppLogger.Logger.log("Failed to open asset", new Object[0]);
                    audioEngine.destroySpatDecoderFile(spatDecoderFile);
                    spatDecoderFile = null;
                    return;
                }

                spatDecoderFile.setSyncMode(SyncMode.EXTERNAL);

                // mute the player so the spatial audio engine is heard instead
                getVideoPlayer2().setVolume(0.f);
            }
        } catch (Exception ex) {
        }

    }

    /**
     * Resets the project flags and paths, localises the branch data for the project default and
     * device language, then prepares either a still branch clock or a media path. A local source
     * is preferred and brings its spatial audio; the online source is recorded as well; with no
     * type decided the branch is treated as a stream.
     */
    private void initFromResourceInfo(LcResourceInfo resourceInfo) {
        resetProjectInfoFlags();
        moviePath = null;
        onlineMoviePath = null;
        hasVisualTimecode = false;
        hasOnlineVisualTimecode = false;
        this.resourceInfo = resourceInfo;
        currentBranchId = resourceInfo.branchId;
        AppLogger.Logger.log("test718  initFromLcResourceInfo"+currentBranchId, new Object[0]);

        if (!TextUtils.isEmpty(resourceInfo.assets_folder)) {
            resourceInfo.assets_folder = Util.ensureTrailingSeparator(resourceInfo.assets_folder);
        }

        final String OSLanguageCode = Locale.getDefault().getLanguage();
        EventHelper.applyBranchJson(this.resourceInfo, projectInfo.language_default, OSLanguageCode);
        // Video source
        if (resourceInfo.isStillBranch) {
            isStillBranch = true;
            // still_branch_background_location must be non-null here; its http prefix alone
            // decides between STREAM and DOWNLOADED.
            if (resourceInfo.still_branch_background_location.toLowerCase().startsWith("http")) {
                videoType = ConstantLc.VideoType.STREAM;
            } else {
                videoType = ConstantLc.VideoType.DOWNLOADED;
            }
            videoDuration = this.resourceInfo.video_duration;
            resetStillBranchState();
            startStillBranchFrameTimer();
        } else {
            isStillBranch = false;
            stillBranchBackground = null;

            if (moviePath == null) {
                VideoSource localSource = StorageUtils.getHighestLocalVideo(resourceInfo, false, activity);
                if (localSource != null) {
                    if (!TextUtils.isEmpty(localSource.url)) {
                        moviePath = localSource.url;
                        hasVisualTimecode = localSource.isTimeCode;
                        videoType = ConstantLc.VideoType.DOWNLOADED;
                        useExoPlayer = false;
                        hasLocalTbe = true;

                        if (resourceInfo.tbe_location != null)
                            initTbeAudioEngine(resourceInfo.tbe_location);
                    }
                }

                // The second argument true selects the source stored as onlineMoviePath.
                VideoSource onlineSource = StorageUtils.getHighestLocalVideo(resourceInfo, true, activity);
                if (onlineSource != null) {
                    if (!TextUtils.isEmpty(onlineSource.url)) {
                        onlineMoviePath = onlineSource.url;
                        hasOnlineVisualTimecode = onlineSource.isTimeCode;
                    }
                }
            }

            // videoType is reset to UNKNOWN only by initializeVideo2, so on a branch switch it
            // keeps the previous branch's value unless a local source sets it.
            if (videoType == ConstantLc.VideoType.UNKNOWN) {
                videoType = ConstantLc.VideoType.STREAM;
                useExoPlayer = true;
            }
        }

        videoTitle = resourceInfo.video_title;
    }

    /**
     * Saves the camera angles for a later mode-1 restore, starts the audio and screen fades, then
     * hands the action to ActionFadeStarter on the UI thread.
     */
    private void playActionBranch(String actionUuid, Action foundAction) {
        savedHRot = activityInterface.getHRot();
        savedVRot = activityInterface.getVRot();

        fadePlayerOut(exoPlayer, 0.f);
        ((VideoActivityAbs) activity).startBranchingFade(true);
        isBranchingFadeActive = true;

        activity.runOnUiThread(new ActionFadeStarter(this, actionUuid, foundAction));
    }

    /**
     * Same fade as an action jump, but also stops event handling for the duration of the
     * transition.
     */
    private void startBranchingTransition(String _branchId) {
        fadePlayerOut(exoPlayer, 0);
        activityInterface.skipEvents(true);

        ((VideoActivityAbs) activity).startBranchingFade(true);
        isBranchingFadeActive = true;

        activity.runOnUiThread(new BranchFadeStarter(this, _branchId));
    }

    // Runs the end action or the branch jump of an action found by its uuid.
    void runFoundAction(String actionUuid, Action foundAction) {
        // Type 1 ends the video through back and exit handling; Type 0 with a branch id switches
        // branch; any other type does nothing here.
        if (foundAction.Type == 1) {
            handleVideoEndAction();
            return;
        }
        if (foundAction.Type == 0 && !TextUtils.isEmpty(foundAction.BranchID)) {
            switchToBranch(foundAction.BranchID);
        }
    }

    /**
     * The first enabled action for this platform whose Uuid matches supplies the branch, the start
     * position (BranchTime frames converted to milliseconds) and the camera mode. Type 3 only
     * forces perspective; Type 1, or Type 0 to a different branch, fades and jumps; Type 0 to the
     * current branch seeks inside it with events skipped until the seek is reported.
     */
    protected final void handleActionTrigger(String actionUuid, boolean isFromUser) {
        String branchId = null;
        forcePerspectiveMode = null;
        int interactionMode = -1;
        isBackTypeReturn = false;
        Action foundAction = null;

        if (actions != null) {
            for (Action a : actions) {
                if (a.isEnabled && isPlatformMatch(a.Platform)) {
                    if (!TextUtils.isEmpty(a.Uuid) && a.Uuid.equals(actionUuid)) {
                        foundAction = a;
                        branchId = a.BranchID;
                        pausedPosition = (int) Util.toMillis(a.BranchTime);
                        AppLogger.Logger.log("test412 mPausedPosition"+pausedPosition, new Object[0]);
                        interactionMode = a.Type;
                        forcePerspectiveMode = new FPMode(a.FPMode, a.hRot, a.vRot, a.isForceHRot, a.isForceVRot);
                        break;
                    }
                }
            }
        }

        // forcePerspectiveMode is non-null only when an action matched, so an unknown uuid also
        // resets the start position to 0.
        if (forcePerspectiveMode == null) {
            pausedPosition = 0;
        }

        if (interactionMode == 3) { // Type == 3
            // Only forced perspective
            activityInterface.doForcePerspective();
        } else if (interactionMode == 1 || ((interactionMode == 0) && !TextUtils.isEmpty(branchId) && !branchId.equals(currentBranchId))) {
            playActionBranch(actionUuid, foundAction);
        } else if ((interactionMode == 0) && !TextUtils.isEmpty(branchId)) {
            savedHRot = activityInterface.getHRot();
            savedVRot = activityInterface.getVRot();

            if (branchId.equals(currentBranchId)) {
                activityInterface.skipEvents(true);
                isForcePerspectivePending = true;
                isSkipEventsPending = true;
                seekToPosition(pausedPosition, true);
            }
        }
    }


    /**
     * Tears down the main and branch players, spatial audio, the still frame timer and the
     * texture, then initialises the target branch; each stage has its own try so later stages
     * still run. Callers set pausedPosition first, and the transition guard stays set until
     * clearBranchTransition.
     */
    void switchToBranch(String branchId) {
        isBranchTransitioning = true;

        try {
            getVideoPlayer2().release();
            releaseVivPlayer();
        } catch (Exception ex) {
        }

        try {
            destroyTbe();
        } catch (Exception ex2) {
            // Optional
        }

        try {
            cancelStillBranchFrameTimer();
            renderer.setIsBranching(true);
            if (activityInterface != null) {
                activityInterface.destroyTexture(true);
            }

            playAnotherBranchVideo2(branchId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        activity.runOnUiThread(new ArRunnable(this));
    }

    /**
     * An unknown branch id logs and returns, leaving the previous branch's resource info and paths
     * in place; wasStillBranch is snapshotted before the new branch overwrites isStillBranch.
     */
    private void playAnotherBranchVideo2(String branchId) {
        int indexToPlay = Util.indexOfBranch(projectInfo.branchVideoInfo, branchId);
        if (indexToPlay == -1) {
            Log.e(TAG, "playAnotherBranchVideo() error: index is -1");
            return;
        }

        if (indexToPlay >= projectInfo.branchVideoInfo.size()) {
            Log.e(TAG, "playAnotherBranchVideo() error: index is larger than branch size. Index: " + indexToPlay + " branch size: " + projectInfo.branchVideoInfo.size());
            return;
        }

        wasStillBranch = isStillBranch;
        this.initFromResourceInfo(projectInfo.branchVideoInfo.get(indexToPlay));
    }

    /**
     * Without a fallback, an http moviePath ending in .m3u8 is returned; if it differs from
     * onlineMoviePath the path stays unresolved, so isStreamingHttp remains true. Otherwise an HLS
     * online path is returned. In the remaining case, a fallback with no online path shows the
     * unsupported-resolution message (-4), with the internet wording when moviePath is http.
     */
    protected final String resolveMoviePath() {
        String resolvedPath = moviePath;
        if (!usedFallbackPath && (moviePath != null && moviePath.startsWith("http") && moviePath.toLowerCase().endsWith(".m3u8"))) {
            resolvedPath = moviePath;
            showControls();
            if (!moviePath.equals(onlineMoviePath)) {
                isHttpPathResolved = false;
                return resolvedPath;
            }
        } else if (onlineMoviePath != null && onlineMoviePath.startsWith("http") && onlineMoviePath.toLowerCase().endsWith(".m3u8")) {
            resolvedPath = onlineMoviePath;
            showControls();
        } else {
            if (usedFallbackPath) {
                if (onlineMoviePath == null || onlineMoviePath.equals("")) {
                    if (!moviePath.startsWith("http")) {
                        showMessageDialog(activity.getString(ResourceIds.message_error_4k_not_supported), -4, null, null);
                    } else {
                        showMessageDialog(activity.getString(ResourceIds.message_error_4k_not_supported_or_internet), -4, null, null);
                    }
                }
            }
        }
        isHttpPathResolved = true;
        return resolvedPath;
    }

    private void playNextVideoInternal() {
        releaseResources();
        activityInterface.playNextVideo();
    }

    /**
     * Focus changes are only logged; playback is not paused or ducked here.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                Log.d(TAG, "onAudioFocusChangedListener: AUDIOFOCUS_GAIN");
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
                Log.d(TAG, "onAudioFocusChangedListener: AUDIOFOCUS_LOSS");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                Log.d(TAG, "onAudioFocusChangedListener: AUDIOFOCUS_LOSS_TRANSIENT");
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                Log.d(TAG, "onAudioFocusChangedListener: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                break;
        }
    }


    /**
     * The field is cleared at once; a prepared player keeps fading through the reference held by
     * the fade.
     */
    final void releaseMusicPlayer() {
        if (musicPlayer != null) {
            // A player still preparing cannot be started for the fade-out; it is released at once.
            if (isMusicPreparing) {
                musicPlayer.release();
            } else {
                fadeOutMusic(musicPlayer, 1000);
            }
            musicPlayer = null;
        }
    }

    //============================================================================
    // Audio focus to manage other audio sources.
    //============================================================================
    public final void startMovie2() {
        // Clears exit flags, then under the instance lock shows the next movie, requests
        // music-stream audio focus (the result is only logged), initialises the project and
        // registers the rotation listener; renderer must already be set.
        isRestarting = false;
        isExiting = false;
        isPendingVrExit = false;

        synchronized (this) {
            renderer.showNextMovie();

            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            try {
                int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

                if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                    Log.d(TAG, "startMovie(): GRANTED audio focus");
                } else if (result == AudioManager.AUDIOFOCUS_REQUEST_FAILED) {
                    Log.d(TAG, "startMovie(): FAILED to gain audio focus");
                }
            } catch (Exception e) {
                Log.e(TAG, "requestAudioFocus() error: " + e.getMessage());
            }

            initializeVideo2();
            registerSensorListener();
        }

        Log.v(TAG, "returning");
    }

    /**
     * Keeps the field, the renderer and the seek bar maximum at the same length.
     */
    private void setVideoDuration(int durMs) {
        this.duration = durMs;
        renderer.setMovieDuration(durMs);
        setMax(durMs);
    }

    protected final void resetState() {
        stillBranchBackground = null;
        backButtonBehaviours = null;
        onComplete = null;
        duration = 0;
        currentMediaTimeMs = 0;
        if (playedBranchIds != null) {
            playedBranchIds.clear();
        }
    }

    /**
     * Resets the video and projection type of the current project to 0.
     */
    private void resetProjectInfoFlags() {
        projectInfo.iVideoType = 0;
        projectInfo.iVideoProjectionType = 0;
    }

    /**
     * Clears the branch transition guard.
     */
    protected final void clearBranchTransition() {
        // playOnComplete ignores every completion while this guard is set, so it has to be cleared
        // once the new branch is running.
        isBranchTransitioning = false;
    }

    /**
     * Sends stat 12, then runs at most once per guard period. OnComplete types: 0 opens the next
     * activity, 1 pushes a return point and restarts the entry branch from 0 with camera mode 0, 2
     * triggers an action, 3 runs the end action, 4 replays; with no OnComplete the next activity
     * opens.
     */
    public final void playOnComplete() {
        sendAnalyticStat(12, lastSecondPosition);
        if (handleReEntrance()) return;

        if (onComplete != null) {
            Log.d(TAG, "videoPlayOnCompleteImp(): OnCompleteType:" + onComplete.OnCompleteType + " JumpUuid: " + onComplete.JumpUuid);

            if (onComplete.OnCompleteType == 0) {
                goToNextActivity();
            } else if (onComplete.OnCompleteType == 1) { // Go Branch
                // Remember where to come back to.
                int returnMs = duration - 10 * 1000; // minus 10 sec.
                // Return point is 10 s before the end, clamped at zero: duration 45000 gives
                // 35000, duration 8000 gives 0.
                if (returnMs < 0) {
                    returnMs = 0;
                }

                branchBackStack.push(new BranchTo(currentBranchId, returnMs));
                Log.d("backstack", "backStack.push() mCurrentBranchId: " + currentBranchId + "  time:" + returnMs);
                Log.d("backstack", "backStack.size(): " + branchBackStack.size());
                // continue with the entry branch from the start
                pausedPosition = 0;
                forcePerspectiveMode = new FPMode(0, 0, 0, false, false);
                startBranchingTransition(entryBranchId);
            } else if (onComplete.OnCompleteType == 2) { // Open Action
                handleActionTrigger(onComplete.JumpUuid, true);
            } else if (onComplete.OnCompleteType == 3) { // Go End
                pausedPosition = 0;
                handleVideoEndAction();
            } else if (onComplete.OnCompleteType == 4) { // Loop
                pausedPosition = 0;
                renderer.replayMovie();
            }
        } else {
            goToNextActivity();
        }
    }

    /**
     * The first caller sets the guard and proceeds; later callers return true until
     * clearBranchTransition resets it.
     */
    private boolean handleReEntrance() {
        if (isBranchTransitioning) return true;
        isBranchTransitioning = true;
        return false;
    }

    /**
     * In VR the exit is deferred: the renderer is told playback completed and returnToMain
     * finishes later; in flat mode the activity finishes at once with resultCode 1.
     */
    private void goToNextActivity() {
        if (IS_VR_ON) {
            renderer.notifyComplete();
            isPendingVrExit = true;
        } else {
            resultCode = 1;
            finishAndReleasePlayer2();
            activityInterface.startUpNextActivity(linearItemIndex, false, false);
        }
    }

    /**
     * Returns true when a behaviour matched or a stack entry was popped. Dismissing the insert-VR
     * overlay does not count as handled, so the stack is still popped afterwards. Behaviours are
     * only checked when the project has more than one branch.
     */
    private boolean handleBackPress() {
        isBackTypeReturn = false;
        boolean isHandled = false;
        int targetTime = 0;

        if (isInsertVrShown) {
            forcePerspectiveMode = null;
            setVrInsertVisible(false);
            playVideo();
            isInsertVrShown = false;
            cancelHideInsertVr();
        } else if (backButtonBehaviours != null && backButtonBehaviours.size() > 0) {
            String targetBranch = null;
            BackButtonBehaviour targetBehavior = null;

            boolean isBackThroughOn = (projectInfo.branchVideoInfo == null || projectInfo.branchVideoInfo.size() <= 1);
            if (!isBackThroughOn) {
                for (int zz = 0; zz < backButtonBehaviours.size(); zz++) {
                    try {
                        // The first enabled behaviour for this platform whose frame window
                        // contains currentMediaTimeMs wins; Type 1 gives a branch target, Type 2
                        // marks a return-type back.
                        if (backButtonBehaviours.get(zz).isEnabled
                                && isPlatformMatch(backButtonBehaviours.get(zz).Platform)
                                && backButtonBehaviours.get(zz).StartTime <= currentMediaTimeMs
                                && backButtonBehaviours.get(zz).EndTime >= currentMediaTimeMs) {

                            isHandled = true;
                            if (backButtonBehaviours.get(zz).Type == 1) {
                                targetBranch = backButtonBehaviours.get(zz).BranchId;
                                targetTime = backButtonBehaviours.get(zz).TargetTime;
                            } else if (backButtonBehaviours.get(zz).Type == 2) {
                                isBackTypeReturn = true;
                            }
                            targetBehavior = backButtonBehaviours.get(zz);
                            break;
                        }
                    } catch (Exception ex) {
                    }
                }

                if (isHandled && targetBranch != null) {
                    // BRANCH
                    try {
                        // An explicit branch target discards the top return point instead of using
                        // it; TargetTime is in frames and converted to milliseconds, non-positive
                        // values start at 0.
                        if (!branchBackStack.empty()) {
                            branchBackStack.pop();
                        }

                        Log.d("backstack", "backStack.size(): " + branchBackStack.size());
                    } catch (Exception e) {
                    }

                    if (targetTime > 0) {
                        this.pausedPosition = (int) Util.toMillis((long) targetTime);
                    } else {
                        this.pausedPosition = 0;
                    }

                    this.switchToBranch(targetBranch);
                } else if (isHandled) {
                    // STAGE
                    if (targetBehavior != null && !isBackTypeReturn) {
                        forcePerspectiveMode = new FPMode(targetBehavior.FPMode, targetBehavior.hRot, targetBehavior.vRot, targetBehavior.isForceHRot, targetBehavior.isForceVRot);
                    }
                    popBranchFromStack();
                }
            }
        }

        return isHandled || popBranchFromStack();
    }

    /**
     * "mobile" matches only outside VR and "mobilevr" only in VR; null or empty never matches.
     */
    private static boolean isPlatformMatch(String platform) {
        if (TextUtils.isEmpty(platform))
            return false;

        return (platform.equals("mobile") && !IS_VR_ON) || (platform.equals("mobilevr") && IS_VR_ON);
    }

    /**
     * Returns true whenever an entry was popped, even one with a null branch id; the stored time
     * is already in milliseconds, as pushed by playOnComplete.
     */
    private boolean popBranchFromStack() {
        final String branchId;
        final int branchTime;
        try {
            if (branchBackStack.empty()) {
                return false;
            }
            BranchTo toGo = branchBackStack.pop();

            branchId = toGo.branchId;
            branchTime = toGo.branchTime;
        } catch (Exception ex) {
            return false;
        }

        if (branchId != null) {
            try {
                if (branchTime > 0) {
                    this.pausedPosition = branchTime;
                } else {
                    this.pausedPosition = 0;
                }

                this.switchToBranch(branchId);
            } catch (Exception ex) {
            }
        }

        return true;
    }

    /**
     * Back handling gets the first chance; if nothing was handled, VR returns to the main page and
     * flat mode finishes with resultCode 2. Stat 7 is sent in every case.
     */
    protected final void handleVideoEndAction() {
        if (!handleBackPress()) {
            if (IS_VR_ON) {
                isExiting = true;
                activityInterface.gotoMainPage(false);
            } else {
                resultCode = 2;
                finishAndReleasePlayer2();
                activityInterface.startUpNextActivity(linearItemIndex, true, false);
            }
        }
        sendAnalyticStat(7, lastSecondPosition);
    }

    /**
     * In VR a deferred completion finishes the activity; otherwise it only leaves VR mode. Flat
     * mode always finishes with resultCode 2.
     */
    protected final void returnToMain() {
        if (IS_VR_ON) {
            if (isPendingVrExit) {
                resultCode = 1;
                finishAndReleasePlayer2();
                activityInterface.startUpNextActivity(linearItemIndex, false, false);
            } else {
                setVrMode(false);
            }
        } else {
            resultCode = 2;
            finishAndReleasePlayer2();
            activityInterface.startUpNextActivity(linearItemIndex, true, false);
        }
    }

    public final void branchingFadeOn() {
        getVideoPlayer2().setVolume(0);

        ((VideoActivityAbs) activity).branchingFadeOn();
    }

    /**
     * With spatial audio the player stays muted, so only the video fade is stopped; otherwise the
     * volume is faded in or restored to 1. Camera switches are re-enabled in both cases.
     */
    public final void stopBranchingFade() {
        if (isBranchingFadeActive) {
            if (spatDecoderFile == null)
                fadePlayerIn(exoPlayer, 0.f);

            ((VideoActivityAbs) activity).startBranchingFade(false);
        } else {
            if (spatDecoderFile == null)
                getVideoPlayer2().setVolume(1.0f);

            ((VideoActivityAbs) activity).cancelBranchingFade();
        }

        isBranchingFadeActive = false;
        activityInterface.skipCameraSwitch(false);
    }

    /**
     * A zero delay becomes a 1000 ms fade.
     */
    public final void fadePlayerIn(MasterPlayer masterPlayer, float delay) {
        isPlayerFadingOut = false;

        if (delay == 0f) {
            delay = 1000.f; // ms
        }

        final float finalDeltaTime = delay;
        activity.runOnUiThread(new FadeInStarter(this, masterPlayer, finalDeltaTime));
    }

    /**
     * Uses a fixed 1000 ms duration whatever delay is passed; the fade is started on the UI thread
     * by FadeOutStarter.
     */
    public final void fadePlayerOut(MasterPlayer masterPlayer, float delay) {
        isPlayerFadingOut = false;

        final float finalDeltaTime = 1000.f; // ms
        activity.runOnUiThread(new FadeOutStarter(this, masterPlayer, finalDeltaTime));
    }

    public final void restorePlayerVolume() {
        isPlayerFadingOut = true;
        getVideoPlayer2().setVolume(1.0f);
    }

    /**
     * Points the current branch at files under resourceFolder. A still branch gets its background
     * image; a local video gets video.mp4, a visual timecode flag set when isVisualTimecode.txt
     * contains "1", spatial audio from video.tbe, and xml, subtitle and asset locations in the
     * branch folder. Non-local videos are left unchanged.
     */
    final void prepareLocalPaths() {
        if (resourceInfo.isStillBranch) {
            String stillBgFullPath = resourceFolder + StorageUtils.getBranchVideoPath(projectInfo, currentBranchId, "still_menu_background.jpg");
            videoType = ConstantLc.VideoType.DOWNLOADED;
            resourceInfo.still_branch_background_location = stillBgFullPath;
        } else {
            String videoMp4Path = resourceFolder + StorageUtils.getBranchVideoPath(projectInfo, currentBranchId, "video.mp4");
            String branchFolderPath = resourceFolder + StorageUtils.getBranchVideoPath(projectInfo, currentBranchId, "");
            File localFile = new File(videoMp4Path);

            if (isLocalVideo) {
                Log.e(TAG, "initFromLcResourceInfo: play from local");
                try {
                    moviePath = videoMp4Path;

                    try {
                        File visualTimecodeFile = new File(branchFolderPath + "/isVisualTimecode.txt");
                        String isVisualTc = CustomizationData.readFileToString(visualTimecodeFile);
                        if (!TextUtils.isEmpty(isVisualTc)) {
                            if (isVisualTc.contains("1")) {
                                hasVisualTimecode = true;
                            }
                        }
                    } catch (Exception ex) {
                    }

                    videoType = ConstantLc.VideoType.DOWNLOADED;

                    useExoPlayer = false;
                    initTbeAudioEngine(resourceFolder + StorageUtils.getBranchVideoPath(projectInfo, currentBranchId, "video.tbe"));

                    // load the branch resources from the local branch folder
                    String untrackedBranchFolderPath = Util.ensureTrailingSeparator(branchFolderPath);
                    resourceInfo.xml_location = untrackedBranchFolderPath + "video.xml";
                    resourceInfo.subtitle_location = untrackedBranchFolderPath + "subtitle.srt";
                    resourceInfo.assets_folder = untrackedBranchFolderPath;
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Throttled to one seek per 250 ms: drags at 1000, 1100 and 1300 ms of wall time seek at 1000
     * and 1300 only. The static seeking flag stays set until onSeekEnded.
     */
    @Override
    public final void onSeekProgress(int progress) {
        if (isStillBranch || isPlayerLoading()) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastSeekTime) > 250) {
                lastSeekTime = currentTime;

                VideoRenderer.seeking = true;
                seekToPosition(progress, false);

                if (getVideoPlayer2().isPlaying()) {
                    scheduleHideMediaControls();
                }
            }
        }
    }

    /**
     * Resets the renderer with the flag set, unlike the reset done by seekToPosition, and then
     * clears the static seeking flag.
     */
    @Override
    public final void onSeekEnded() {
        if (renderer != null) {
            AppLogger.Logger.log("resetRenderercall at onStopTrackingTouchSeekBar ", new Object[0]);
            renderer.resetRenderer(true);
        }

        VideoRenderer.seeking = false;
    }

    /**
     * The parameter shadows the field: -1 falls back to the field's value. The stat carries the
     * music stream volume, the player duration in seconds, 1 for streams and 0 otherwise, VR,
     * stereo and tablet state.
     */
    private void sendAnalyticStat(int type, int lastSecondPosition) {
        AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int playTime = lastSecondPosition == -1 ? this.lastSecondPosition : lastSecondPosition;
        ((VideoActivityAbs) activity).eStatSending(
                projectInfo.id,
                projectInfo.title,
                mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC),
                projectInfo.project_url,
                getVideoPlayer2().getDuration() / 1000,
                videoType.equals(ConstantLc.VideoType.STREAM) ? 1 : 0,
                playTime,
                type,
                projectInfo,
                IS_VR_ON,
                isStereoEnabled,
                activity.getResources().getBoolean(ConfigResourceIds.isTablet)
        );
    }

    /**
     * A still branch starts its virtual clock at 0 in the playing state.
     */
    private void resetStillBranchState() {
        pendingSeekMs = 0;
        isPlaying = true;
    }

    /**
     * Advances the still branch clock by the wall time since the previous tick: ticks 50 ms apart
     * add 50 while playing. When paused the elapsed time is dropped, because lastFrameTime is
     * still updated. The value feeds the per-tick handler and the renderer frame.
     */
    synchronized final void onStillBranchFrame() {
        if (isDestroyed)
            return;

        long currentTime = System.currentTimeMillis();
        int diffMs = (int) (currentTime - lastFrameTime);
        lastFrameTime = currentTime;

        if (isPlaying) {
            pendingSeekMs += diffMs;
        }

        updateCurrentMediaTimePosition2(pendingSeekMs);
        renderer.frameValue = (int) Util.toFrames(pendingSeekMs);
    }

    /**
     * Runs only for still branches; resetting lastFrameTime keeps the first tick from adding the
     * time since an earlier run. Ticks start after 100 ms and repeat every 50 ms.
     */
    private void startStillBranchFrameTimer() {
        if (isStillBranch) {
            if (stillBranchFrameTimer != null) {
                cancelStillBranchFrameTimer();
            }

            try {
                lastFrameTime = System.currentTimeMillis();
                stillBranchFrameTimer = new Timer("StillBranchOnNewFrameTimer");
                UiUpdateTask hideMediaControlsTask = new UiUpdateTask(this);
                stillBranchFrameTimer.schedule(hideMediaControlsTask, 100, 50);
            } catch (Exception e) {
            }
        }
    }

    protected final void cancelStillBranchFrameTimer() {
        if (stillBranchFrameTimer != null) {
            stillBranchFrameTimer.cancel();
            stillBranchFrameTimer.purge();
            stillBranchFrameTimer = null;
        }
    }

    @Override
    public final void onBackClicked() {
        returnToMain();
    }

    @Override
    public final void onInsertVrDismissed() {
        if (isInsertVrShown) {
            setVrInsertVisible(false);
            playVideo();
            isInsertVrShown = false;
            cancelHideInsertVr();
        }
    }

    /**
     * The stereo/subtitle toggle is ignored while a player is pending; the hide countdown restarts
     * if playing.
     */
    @Override
    public final void onSoundToggle() {
        if (!isPlayerPending) {
            applyStereoMode(!isStereoEnabled);
        }

        if (getVideoPlayer2() != null && getVideoPlayer2().isPlaying()) {
            scheduleHideMediaControls();
        }
    }

    @Override
    public final boolean isVrEnabled() {
        return IS_VR_ON;
    }

    /**
     * The condition groups as (not pending and loaded) or still branch. Entering VR pauses
     * everything and shows the insert overlay for 5 s; dismissing it resumes playback.
     */
    @Override
    public final void onVrModeToggled() {
        if (!isPlayerPending && isPlayerLoading() || isStillBranch) {
            if (IS_VR_ON) {
                setVrMode(false);
                if (getVideoPlayer2().isPlaying()) {
                    scheduleHideMediaControls();
                }
            } else {
                setVrMode(true);
                getVideoPlayer2().pause();
                if (spatDecoderFile != null) {
                    spatDecoderFile.pause();
                }

                if (spatDecoderFile != null) {
                    spatDecoderFile.pause();
                }

                renderer.pauseMovie();
                accumulatePlayTime();
                setVrInsertVisible(true);
                scheduleHideInsertVr();
                isInsertVrShown = true;
            }
        }
    }

    /**
     * The download-cancel confirmation is offered once per helper; the shown flag is set before
     * the dialog check, so with dialogs disabled later clicks do nothing. VR uses a message box
     * with id 7; without pending downloads the next video starts directly.
     */
    @Override
    public final void onUpNextClicked() {
        try {
            if (activityInterface.isShowDownloadCancelMessage()) {
                String downloadCancelDialogMessage = activityInterface.getDownloadCancelDialogMessage();
                String messageToDisplay = downloadCancelDialogMessage != null ? downloadCancelDialogMessage : "";
                if (isDownloadCancelShown) return;
                isDownloadCancelShown = true;
                if (!canShowDialogs) {
                    return;
                }
                if (IS_VR_ON) {
                    activityInterface.showMessageBox(messageToDisplay, false, activity.getString(android.R.string.yes), activity.getString(android.R.string.no), 7);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(activity, StyleRes.Theme_AlertDialog));
                    alertDialogBuilder.setMessage(messageToDisplay)
                            .setCancelable(false)
                            .setPositiveButton(
                                    activity.getString(android.R.string.yes), new VideoHelperDialogListener(this)).setNegativeButton(activity.getString(ResourceIds.no), new NoOpClickListener2(this));
                    alertDialogBuilder.create().show();
                }
            } else {
                playNextVideoInternal();
            }
        } catch (Exception ex) {

        }
    }

    @Override
    public final void onPlayPauseClicked() {
        Log.e(TAG, "playPauseVideo");

        // A still branch has no playing player to query, so the isPlaying flag decides the toggle.
        if (isStillBranch) {
            if (isPlaying) {
                pauseVideo();
            } else {
                playVideo();
            }
        } else {
            if (getVideoPlayer2() != null) {
                if (getVideoPlayer2().isPlaying()) {
                    pauseVideo();
                } else {
                    playVideo();
                }
            }
        }
    }

    /**
     * Implemented by the PipCloser created in this helper and handed to every branch player.
     */
    public interface ClosePipFromBack {
        void closePip(String multiPackId);
    }
}
