/*
 * Drives a native rendering engine, reached through MainJNI with a handle, from Android video
 * playback state. initOpenGl runs once on the thread that owns the GL context. It sends the screen
 * size, initializes the engine, uploads the font and UI textures, and replays any message box
 * queued before GL was ready. drawFrame runs every frame. It either performs a pending texture
 * cleanup and returns, renders the main page, or runs the movie path. The movie path does one-time
 * setup once video dimensions are known, latches video and PiP frames, passes head orientation to
 * spatial audio, ticks the engine, and dispatches branch events and dialog clicks. Other callers
 * only set flags such as texturesDirty, rendererReload, clearPending and pipCompleted, which the
 * next drawFrame consumes. Frame callbacks share the object monitor with the movie path.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import logging.AppLogger;

import com.obvirio.liquidcinemasdk.events.BackendStatus;
import com.obvirio.liquidcinemasdk.events.CameraSwitch;
import com.obvirio.liquidcinemasdk.events.CameraTween;
import com.obvirio.liquidcinemasdk.events.Fade;
import com.obvirio.liquidcinemasdk.events.HitBox;
import com.obvirio.liquidcinemasdk.events.Overlay;
import com.obvirio.liquidcinemasdk.events.OverlayHolder;
import com.obvirio.liquidcinemasdk.events.PiP;
import com.obvirio.liquidcinemasdk.events.SubtitleItem;
import com.obvirio.liquidcinemasdk.events.Text;
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.twobigears.audio360.TBVector;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Abstract class for Renderer component
 */
public abstract class BaseRenderer implements SurfaceTexture.OnFrameAvailableListener {

    /**
     * Static, so it is shared by every renderer instance; volatile makes a write on one thread
     * visible to the others without locking.
     */
    protected static volatile boolean rendererReady;
    int deviceOrientation;
    Activity activity;
    VideoActivityInterface activityInterface;
    VideoHelper videoHelper;
    /**
     * Set by showMessageBox while glReady is false and replayed by initOpenGl. It stays set after
     * the replay. While it is non-empty, drawFrame keeps taking the movie path even before camera
     * switches exist. Only the texture cleanup in drawFrame clears it.
     */
    String pendingMessage;
    /**
     * When true at init, the empty-menu message is shown with either the no-internet or the
     * no-data text, and the flag is cleared.
     */
    public boolean emptyMenuPending;
    /**
     * Static monitor that guards building the videoTextures and uiTextures lists in initOpenGl and
     * deleting them in drawFrame's cleanup. Because it is static, the lock is shared across all
     * instances.
     */
    public static Object mTextureLock = new Object();
    HashMap<String, Surface> pipSurfaces = new HashMap<String, Surface>();
    HashMap<String, Integer> pipTextureIds = new HashMap<>();
    SurfaceTexture surfaceTexture;
    /**
     * Keyed by a string id. The same key is passed to native with each PiP transform matrix in
     * updatePipTextureMatrices.
     */
    HashMap<String, SurfaceTexture> pipSurfaceTextures = new HashMap<>();
    Surface surface;
    /**
     * Read during texture cleanup. When true, videoTextureId is kept and a RefreshRunnable is
     * posted to the UI thread. The cleanup always resets it to false afterwards.
     */
    private boolean reloadVideo;
    float[] transformMatrix = new float[16];
    float volume = 0;
    /**
     * Cleanup treats both 0 and -1 as "no texture" and only deletes other values.
     */
    int videoTextureId = 0;
    HashMap<String, Integer> textureIds = new HashMap<>();
    /**
     * Built in initOpenGl. The textures are deleted only when the activity interface reports that
     * the app is closing.
     */
    private List<GLTexture> uiTextures;
    int menuBackgroundTextureId = 0;
    private int counter = 0;
    int branchBackgroundTextureId = 0;
    int projectionType = ProjectionTypes.VIDEO_360;
    /**
     * Once true, showMessageBox forwards messages straight to native instead of storing them as
     * pending.
     */
    private boolean glReady = false; // set once initialization on the GL thread has started
    /**
     * If set before initOpenGl finishes, init ends by calling gotoMainPage(true) and then clears
     * the flag.
     */
    boolean requireReloadJson = false;
    boolean initFinishedRunOnce = false;
    private boolean paused = false;
    private boolean rendererReload = false;
    private boolean shutdown = false;
    /**
     * Gates the one-time per-movie setup in drawFrame. scheduleTextureCleanup, resetVideoState and
     * the cleanup itself reset it, so the next movie or still branch runs the setup again.
     */
    private boolean movieSizeSet = false;
    /**
     * Until addCameraSwitches sets this, drawFrame only posts tryStartVideo and skips the movie
     * path, unless a message is pending.
     */
    boolean cameraSwitchesAdded = false;
    /**
     * Per-movie textures, such as the branch background and the dark message background. Every
     * cleanup deletes them, unlike uiTextures.
     */
    private List<GLTexture> videoTextures;
    /**
     * Time of the last main-texture latch. It lets drawFrame force updateTexImage about once per
     * second even when no frame was signalled.
     */
    private long lastFrameTime = 0;
    /**
     * Both flags are set by callbacks while holding this object's monitor. They are cleared at the
     * end of the synchronized movie block, so a signal that arrives during a frame waits for the
     * next frame.
     */
    private boolean frameAvailable = false, pipFrameReady = false;
    /**
     * Start of the wait for video dimensions while streaming over HTTP; 0 means the wait has not
     * started.
     */
    private long noVideoSince = 0;
    /**
     * Three states: 0 means not started, -1 means disabled or already fired, and any other value
     * is the time the wait for video dimensions began.
     */
    private long reinitTimer = 0;
    /**
     * Cleanup request. The next drawFrame consumes it, deletes the textures, and returns early.
     */
    private boolean active = false, texturesDirty = false;
    private boolean started = false;
    /**
     * When true, drawFrame latches the texture and ticks native in mode 1 before its normal path.
     * It is cleared once a movie's size is set, a still branch is set up, or clearRendering is
     * called.
     */
    boolean rendering = false, stillMenuPending = false;
    /**
     * Start of the 1000 ms window in which loading a still-branch background is retried. 0 means
     * no attempt yet.
     */
    private long branchBackgroundTime = 0;
    /**
     * Starts at -1, so the first MainVolume of 1.0 reported by the backend always triggers a
     * fade-in.
     */
    private float lastMainVolume = -1;
    /**
     * Debounces the previous and next branch commands to at most one navigation per 1000 ms.
     */
    private long lastBranchCommandTime = 0;
    private boolean resetPending = false;
    private boolean keepRendererState = false;
    /**
     * Consumed at the very end of drawFrame, which calls MainJNI.clear(false) and resets the flag.
     */
    private boolean clearPending = false;
    private String logTag = "RendererBase";
    /**
     * Its main-thread executor runs tryStartVideo, keeping player calls off the render thread.
     */
    private AppExecutors executors = new AppExecutors();
    private ArrayList<AnimResourceIds> subtitles;
    String pendingButtonYes = null;
    String pendingButtonNo = null;
    /**
     * Playback position in frames. onFrameAvailable updates it and MainJNI.Update receives it.
     */
    int frameValue = 0;
    /**
     * Passed to every MainJNI call through getNativeHandle.
     */
    long nativeHandle = 0;
    private Iterator<PiP> pipIterator;
    List<OverlayHolder> overlays;
    /**
     * Sorted copy made by setPipList. addPips sends it to native in that order.
     */
    LinkedList<PiP> pipList;
    String pipMovieUuid;
    String storedTitle;
    /**
     * When true at the end of drawFrame, native is told that the PiP identified by pipMovieUuid
     * has completed, and the flag is reset.
     */
    Boolean pipCompleted = false;

    /**
     * Called at the end of initOpenGl while mTextureLock is still held.
     */
    abstract void onGlReady();

    abstract void onTitleChanged(String title);

    /**
     * Called in initOpenGl after the screen size is set and before MainJNI.Init. drawFrame also
     * calls it when rendererReload is set.
     */
    abstract void onRendererReset();

    /**
     * Called on every main-page frame and every movie-path frame, before the controller transform
     * is sent.
     */
    abstract void onFrameSetup();

    /**
     * Only stores the collaborators. No GL or native work happens here, so the constructor can run
     * off the GL thread.
     */
    public BaseRenderer(Activity context, VideoActivityInterface activityInterf, VideoHelper videoHelper) {
        this.activity = context;
        this.activityInterface = activityInterf;
        this.videoHelper = videoHelper;
    }

    protected final long getNativeHandle() {
        return nativeHandle;
    }

    final void initOpenGl() {
        // Set before the pending message is replayed further down, so the replayed showMessageBox
        // call goes to native instead of being queued again.
        glReady = true;
        // remember the GPU name
        try {
            // The GPU name is cached in a static field once per process and persisted to
            // preferences. Any exception from the GL query is swallowed so init continues.
            if (StorageUtils.GPU_NAME == null) {
                StorageUtils.GPU_NAME = GLES10.glGetString(GLES10.GL_RENDERER);
                // save gpu name
                Util.putPrefString(activity, "gpu_name", GLES10.glGetString(GLES10.GL_RENDERER));
            }
        } catch (Exception e) {
        }
        // Held across all texture creation so the cleanup in drawFrame, which takes the same lock,
        // cannot delete from these lists while they are being built.
        synchronized (mTextureLock) {
            // Fresh lists are created on each init. Later cleanups work only on these new lists.
            videoTextures = new ArrayList<>();
            uiTextures = new ArrayList<>();
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            // try to get right size of the screen display
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(size);
            } else {
                display.getSize(size);
            }
            int width = size.x;
            int height = size.y;

            // Swaps so that width is always the longer side; for example, 1080x2340 becomes
            // 2340x1080. A zero or negative size skips the swap.
            if (width > 0 && height > 0) {
                if (height > width) {
                    int temp = height;
                    height = width;
                    width = temp;
                }
            }
            // Sizes recorded by setMaxSize can only raise the dimensions, never lower them. For
            // example, a screen of 1920x1080 with a recorded maximum of 2560x1440 yields
            // 2560x1440.
            if (maxWidth > 0 && maxWidth > width) {
                width = maxWidth;
            }
            if (maxHeight > 0 && maxHeight > height) {
                height = maxHeight;
            }

            Log.e("test", "onSurfaceCreated() w:" + width + " h: " + height);
            // The screen size reaches native before the reset hook and before Init run.
            MainJNI.setScreenSize(getNativeHandle(), width, height);
            onRendererReset();

            Log.e("test", "init(): 0  0");
            // A non-zero result is only logged. Initialization carries on with fonts and textures
            // anyway.
            int code = MainJNI.Init(getNativeHandle(), 0, 0);
            if (code != 0) {
                Log.e(logTag, "initInOpenGlThread(): Error during Renderer init !!!!");
            }

            // init Font
            try {
                // The font is loaded only when all three page images and the JSON file exist under
                // the storage path. The page texture ids go to native in page order 0, 1, 2. The
                // textures are kept in uiTextures so they are deleted when the app closes.
                File png1 = new File(Util.getStoragePath(activity) + "/resources/UIFont_0.png");
                File png2 = new File(Util.getStoragePath(activity) + "/resources/UIFont_1.png");
                File png3 = new File(Util.getStoragePath(activity) + "/resources/UIFont_2.png");
                File json = new File(Util.getStoragePath(activity) + "/resources/UIFont.json");
                if (png1.exists() && png2.exists() && png3.exists() && json.exists()) {
                    GLTexture png1Texture = GLTexture.loadFromSource(Util.getStoragePath(activity) + "/resources/UIFont_0.png", false);
                    GLTexture png2Texture = GLTexture.loadFromSource(Util.getStoragePath(activity) + "/resources/UIFont_1.png", false);
                    GLTexture png3Texture = GLTexture.loadFromSource(Util.getStoragePath(activity) + "/resources/UIFont_2.png", false);
                    String jsonPath = Util.getStoragePath(activity) + "/resources/UIFont.json";
                    int pngIds[] = {png1Texture.textureId, png2Texture.textureId, png3Texture.textureId};
                    MainJNI.setFont(getNativeHandle(), "Roboto-Regular", jsonPath, pngIds);
                    uiTextures.add(png1Texture);
                    uiTextures.add(png2Texture);
                    uiTextures.add(png3Texture);
                }
            } catch (Exception ex) {
                Log.e(logTag, "initFontInOpenGlThread() error " + ex.getMessage());
            }

            // default background from packaged module
            try {
                // If the bitmap is null, or the upload fails, menuBackgroundTextureId keeps its
                // previous value. Errors are caught as well as exceptions, so a failed decode or
                // upload does not abort init.
                Bitmap myPackageBgBitmap = activityInterface.getSixGridMenuBackgroundImage(1);
                if (myPackageBgBitmap != null) {
                    GLTexture bgTexture = GLTexture.uploadBitmap(myPackageBgBitmap, false);
                    if (bgTexture != null) {
                        uiTextures.add(bgTexture);
                        menuBackgroundTextureId = bgTexture.textureId;
                    }
                }
            } catch (Exception | Error e) {
            }

            // Collects name-to-texture entries that reach native in a single AddTextures call near
            // the end of init. Each addTexture call also records its GL texture in uiTextures for
            // later deletion.
            ArrayList<TextureInterface> staticList = new ArrayList<>();

            // Each entry pairs a string key with a drawable resource. Hover variants are
            // registered next to their normal state under a "Hover" suffix.
            TextureLoader.addTexture(activity, staticList, uiTextures, "Previous", DrawableIds.lc_icon_vr_previous, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "PreviousHover", DrawableIds.lc_icon_vr_previous_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "CCOn", DrawableIds.lc_icon_subtitle, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "CCOnHover", DrawableIds.lc_icon_subtitle_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "CCOff", DrawableIds.lc_icon_sub_01, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "CCOffHover", DrawableIds.lc_icon_sub_01_h, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Next", DrawableIds.lc_icon_vr_next, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "NextHover", DrawableIds.lc_icon_vr_next_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Pause", DrawableIds.lc_icon_vr_pause, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "PauseHover", DrawableIds.lc_icon_vr_pause_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Play", DrawableIds.lc_icon_vr_play, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "PlayHover", DrawableIds.lc_icon_vr_play_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "ExternalHover", DrawableIds.lc_icon_external, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Restart", DrawableIds.lc_icon_restart, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "RestartHover", DrawableIds.lc_icon_restart_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "MainMenu", DrawableIds.lc_icon_vr_menu, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "MainMenuHover", DrawableIds.lc_icon_vr_menu_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Vol0", DrawableIds.vol0, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Vol33", DrawableIds.vol1, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Vol66", DrawableIds.vol2, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Vol100", DrawableIds.vol3, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "NextPage", DrawableIds.icn_next_translucent, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "NextPageHover", DrawableIds.icn_next_white, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "PreviousPage", DrawableIds.icn_previous_translucent, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "PreviousPageHover", DrawableIds.icn_previous_white, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "MenuPlay", DrawableIds.icn_play, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "MenuPlayHover", DrawableIds.icn_play_hover, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "Download", DrawableIds.lc_download_1, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "DownloadOff", DrawableIds.lc_download_1_disabled, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "Downloading", DrawableIds.lc_download_2, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "DownloadCancel", DrawableIds.lc_download_3, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "DraftMode", DrawableIds.icn_draft_nodpi, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "GeoBlock", DrawableIds.icn_geoblock_nodpi, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "NoPoster", DrawableIds.lc_no_poster, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcNextSkip", DrawableIds.lc_next_skip_translucent, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcNextSkipHover", DrawableIds.lc_next_skip_translucent_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcNext", DrawableIds.lc_next_translucent, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcNextDisabled", DrawableIds.lc_next_translucent_disabled, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcNextHover", DrawableIds.lc_next_translucent_hover, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcPrevSkip", DrawableIds.lc_previous_skip_translucent, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcPrevSkipHover", DrawableIds.lc_previous_skip_translucent_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcPrev", DrawableIds.lc_previous_translucent, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcPrevDisabled", DrawableIds.lc_previous_translucent_disabled, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcPrevHover", DrawableIds.lc_previous_translucent_hover, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcBack", DrawableIds.lc_arrow_back, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcBackHover", DrawableIds.lc_arrow_back_hover, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcDuration", DrawableIds.lc_menu_icn_duration, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcIcnSub", DrawableIds.lc_menu_icn_sub, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcVideoCount", DrawableIds.lc_video_count_bg, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcInfo", DrawableIds.lc_info, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcInfoHover", DrawableIds.lc_info_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcPlay", DrawableIds.lc_play, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcPlayHover", DrawableIds.lc_play_hover, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcDownloadStart", DrawableIds.lc_download_start, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcDownloadProgress", DrawableIds.lc_download_progress, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcDownloadProgress2", DrawableIds.lc_download_progress2, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcDownloadDone", DrawableIds.lc_download_done, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcDownloadStop", DrawableIds.lc_download_stop, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "lcDownloadDelete", DrawableIds.lc_download_delete, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "lcCollectionIcon", DrawableIds.lc_collection_red, true);

            // Key images for 0–9, a–z, space, comma and period, registered under file-style names
            // such as "key_a.png".
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_0.png", DrawableIds.key_0, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_1.png", DrawableIds.key_1, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_2.png", DrawableIds.key_2, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_3.png", DrawableIds.key_3, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_4.png", DrawableIds.key_4, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_5.png", DrawableIds.key_5, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_6.png", DrawableIds.key_6, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_7.png", DrawableIds.key_7, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_8.png", DrawableIds.key_8, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_9.png", DrawableIds.key_9, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_a.png", DrawableIds.key_a, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_b.png", DrawableIds.key_b, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_c.png", DrawableIds.key_c, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_d.png", DrawableIds.key_d, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_e.png", DrawableIds.key_e, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_f.png", DrawableIds.key_f, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_g.png", DrawableIds.key_g, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_h.png", DrawableIds.key_h, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_i.png", DrawableIds.key_i, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_j.png", DrawableIds.key_j, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_k.png", DrawableIds.key_k, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_l.png", DrawableIds.key_l, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_m.png", DrawableIds.key_m, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_n.png", DrawableIds.key_n, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_o.png", DrawableIds.key_o, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_p.png", DrawableIds.key_p, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_q.png", DrawableIds.key_q, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_r.png", DrawableIds.key_r, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_s.png", DrawableIds.key_s, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_t.png", DrawableIds.key_t, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_u.png", DrawableIds.key_u, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_v.png", DrawableIds.key_v, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_w.png", DrawableIds.key_w, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_x.png", DrawableIds.key_x, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_y.png", DrawableIds.key_y, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_z.png", DrawableIds.key_z, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_space.png", DrawableIds.key_space, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_comma.png", DrawableIds.key_comma, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_period.png", DrawableIds.key_period, true);

            TextureLoader.addTexture(activity, staticList, uiTextures, "key_enter.png", DrawableIds.key_enter, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "key_backspace.png", DrawableIds.key_backspace, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "user_info.png", DrawableIds.user_info, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_activation.png", DrawableIds.btn_activation, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_admin.png", DrawableIds.btn_admin, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "reticle_27_50x50.png", DrawableIds.reticle_27_50x50, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_close_02.png", DrawableIds.btn_close_02, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_activate.png", DrawableIds.btn_activate, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_activate_hover.png", DrawableIds.btn_activate_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_about.png", DrawableIds.btn_about, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_about_hover.png", DrawableIds.btn_about_hover, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_close.png", DrawableIds.btn_close, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "btn_log_out.png", DrawableIds.btn_log_out, true);
            TextureLoader.addTexture(activity, staticList, uiTextures, "refresh_icon.png", DrawableIds.refresh_icon, true);

            // The logo texture joins uiTextures, so it is deleted on app close. It is not added to
            // staticList.
            GLTexture logoBitmap = activityInterface.showLogoOnMainPage();
            if (logoBitmap != null) {
                uiTextures.add(logoBitmap);
            }
            try {
                // The preference is written before the texture is added, so the tutorial texture
                // is registered on at most one init, even if this load fails.
                boolean isTutorialShown = Util.getPrefBoolean(activity, "is_tutorial_shown", false);
                if (!isTutorialShown) {
                    Util.putPrefBoolean(activity, "is_tutorial_shown", true);
                    TextureLoader.addTexture(activity, staticList, uiTextures, "DialogHelp", DrawableIds.tutorial, true);
                }
            } catch (Exception ex) {
            }

            // A network type of 0 selects the no-internet text; any other value selects the
            // no-data text.
            if (emptyMenuPending) {
                if (Util.getNetworkType(activity) == 0) {
                    MainJNI.ShowSixgridMenuEmptyMessage(getNativeHandle(), activity.getString(ResourceIds.no_internet));
                } else {
                    MainJNI.ShowSixgridMenuEmptyMessage(getNativeHandle(), activity.getString(ResourceIds.no_data_found));
                }
                emptyMenuPending = false;
                Log.d(logTag, "No data found: ShowSixgridMenuEmptyMessage(2)");
            }
            // Replays a message queued before GL was ready. A null or empty pendingMessage is
            // ignored by showMessageBox.
            showMessageBox(pendingMessage, pendingButtonYes, pendingButtonNo);
            // The dark background goes into videoTextures, not uiTextures, so the next cleanup
            // deletes it. It also replaces menuBackgroundTextureId.
            if (!TextUtils.isEmpty(pendingMessage)) {
                //load background image
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inScaled = false;
                    Bitmap av3 = BitmapFactory.decodeResource(activity.getResources(), DrawableIds.darkgray);
                    GLTexture tex = GLTexture.uploadBitmap(av3, true);
                    if (tex != null) {
                        videoTextures.add(tex);
                        menuBackgroundTextureId = tex.textureId;
                    }
                } catch (Exception | Error e) {
                }
            }

            // AddTextures is skipped when no entry was collected.
            if (staticList.size() > 0) {
                MainJNI.AddTextures(getNativeHandle(), staticList);
            }
            onGlReady();
        }
        // Uses this object's monitor, the same one onFrameAvailable uses, so a frame signalled
        // during init is not treated as new on the first drawFrame.
        synchronized (this) {
            frameAvailable = false;
        }
        // Lets other code see that init has completed at least once.
        initFinishedRunOnce = true;
        // Return to the main page with a reload if one was requested while init was running.
        if (requireReloadJson) {
            Log.e(logTag, "initInOpenGlThread() mIsRequireReloadJson ");
            activityInterface.gotoMainPage(true);
            requireReloadJson = false;
        }
    }

    /**
     * The movie path of drawFrame consumes this flag and calls onRendererReset on the render
     * thread. drawFrame also sets it when a message is pending but there is no video texture.
     */
    public final void requestRendererReload() {
        rendererReload = true;
    }


    private int maxWidth, maxHeight;

    /**
     * Normalizes to landscape, then keeps the largest value seen across calls. For example, (1080,
     * 1920) followed by (1440, 2560) leaves 2560x1440. Values that are not positive are stored
     * only while the field is still 0, and initOpenGl ignores them.
     */
    final void setMaxSize(int width, int height) {
        if (width > 0 && height > 0) {
            if (height > width) {
                int temp = height;
                height = width;
                width = temp;
            }
        }
        if (maxWidth == 0 || width > maxWidth)
            maxWidth = width;
        if (maxHeight == 0 || height > maxHeight)
            maxHeight = height;
    }

    /**
     * SurfaceTexture may deliver this callback on an arbitrary thread. Synchronizing on this
     * object serializes it with the movie block of drawFrame. frameAvailable is set before the
     * helper check, so the frame still counts without a helper.
     */
    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        if (surfaceTexture == null) {
            return;
        }
        frameAvailable = true;
        if (videoHelper == null) {
            return;
        }
        // While the secondary player is playing, its position updates the helper's media time and
        // frameValue. Player exceptions are ignored.
        if (videoHelper.getVideoPlayer2() != null && videoHelper.getVideoPlayer2().isPlaying()) {
            try {
                int pos = videoHelper.getVideoPlayer2().getCurrentPosition();
                videoHelper.updateCurrentMediaTimePosition2(pos);
                frameValue = (int) Util.toFrames(pos);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only records the signal. drawFrame later latches every PiP texture together.
     */
    final synchronized void markPipFrameReady(SurfaceTexture pipSurfaceTexture) {
        if (pipSurfaceTexture != null) {
            pipFrameReady = true;
        }
    }

    public final void drawFrame() {
        // Extra pass in mode 1 that runs before the normal path. stillMenuPending is consumed
        // once: it hides navigation and switches native to the still menu.
        if (rendering) {
            if (stillMenuPending) {
                stillMenuPending = false;
                hideNavigation(false);
                MainJNI.SetStillMenu(getNativeHandle(), true);
            }
            if (surfaceTexture != null) {
                surfaceTexture.updateTexImage();
            }
            MainJNI.Update(getNativeHandle(), frameValue, frameAvailable, 1);
            handleDialogClick();
        }
        // Consumes a cleanup request. This path returns early, so native Update is not called on
        // this frame.
        if (texturesDirty) {
            texturesDirty = false;
            synchronized (mTextureLock) {
                // Video textures are always deleted. branchBackgroundTextureId returns to 0 so the
                // next still branch loads its background again.
                if (videoTextures != null) {
                    for (int i = 0; i < videoTextures.size(); i++) {
                        try {
                            Log.d("test", "deleteAllTextures() id:" + videoTextures.get(i).textureId);
                            GLTexture.deleteTexture(videoTextures.get(i).textureId);
                        } catch (Exception ex) {

                        }
                    }
                    videoTextures.clear();
                    branchBackgroundTextureId = 0;
                }

                // During a video reload, the main video texture id is kept so the refresh can
                // reuse it. Otherwise it is deleted and reset to 0.
                if (!reloadVideo) {
                    if (videoTextureId != 0 && videoTextureId != -1) {
                        try {
                            Log.d("test", "deleteAllTextures() mVideoTextureID id:" + videoTextureId);
                            GLTexture.deleteTexture(videoTextureId);
                        } catch (Exception e) {
                        }
                    }
                    videoTextureId = 0;
                }

                // On app close, the UI textures are deleted and the native engine is destroyed.
                // Otherwise the native state is cleared unless a branching fade is active.
                // clearNativeState only sets clearPending, and this path returns before the end of
                // drawFrame, so MainJNI.clear runs on a later frame.
                if (activityInterface.getIsAppClosing()) {
                    menuBackgroundTextureId = 0;
                    if (uiTextures != null) {
                        for (int i = 0; i < uiTextures.size(); i++) {
                            try {
                                Log.d("test", "deleteAllTextures(per app) id:" + uiTextures.get(i).textureId);
                                GLTexture.deleteTexture(uiTextures.get(i).textureId);
                            } catch (Exception ex) {

                            }
                        }
                    }

                    MainJNI.destroy(getNativeHandle());
                    Log.d("lc_debug", "***** MainJNI.destroy()");
                } else {
                    if (!videoHelper.isBranchingFadeActive) {
                        clearNativeState();
                    }
                }
            }
            // The listener is detached before release so no frame callback targets the released
            // texture. The null lets other paths skip updateTexImage.
            if (surfaceTexture != null) {
                surfaceTexture.setOnFrameAvailableListener(null);
                surfaceTexture.release();
                surfaceTexture = null;
            }
            if (activity != null) {
                videoHelper.stillBranchBackground = null;
            }
            // Per-movie progress is reset so the next movie goes through the wait timers and
            // one-time setup again.
            branchBackgroundTime = 0;
            movieSizeSet = false;
            cameraSwitchesAdded = false;
            noVideoSince = 0;
            reinitTimer = 0;
            pendingMessage = null;
            pendingButtonYes = null;
            pendingButtonNo = null;
            if (activity != null) {
                videoHelper.resetState();
            }

            try {
                // When the heatmap was recorded for a non-still branch, recording stops. Five
                // strings are read from native, with newlines converted to <br>, and sent on a
                // background upload thread. A failed read leaves that string empty.
                if (videoHelper.useHeatmap && !videoHelper.wasStillBranch) {
                    MainJNI.HeatmapStop(getNativeHandle());
                    // upload to server
                    if (!TextUtils.isEmpty(videoHelper.jsonPath)) {
                        try {
                            // get version
                            String appVersion = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
                        } catch (Exception ex) {
                        }
                        String time = "", hRot = "", vRot = "", count = "", isVr = "";
                        try {
                            time = Util.convertNewlinesToBr(new String(MainJNI.HeatmapGetTimeString(getNativeHandle())));
                            hRot = Util.convertNewlinesToBr(new String(MainJNI.HeatmapGetHRotString(getNativeHandle())));
                            vRot = Util.convertNewlinesToBr(new String(MainJNI.HeatmapGetVRotString(getNativeHandle())));
                            count = Util.convertNewlinesToBr(new String(MainJNI.HeatmapGetCountString(getNativeHandle())));
                            isVr = Util.convertNewlinesToBr(new String(MainJNI.HeatmapGetIsVRString(getNativeHandle())));
                        } catch (Exception ex) {
                        }

                        String sdkteamid = ConstantLc.JSON_CMS_TEAM;
                        String sdkprojectid = videoHelper != null && videoHelper.projectInfo != null ? videoHelper.projectInfo.id : null;
                        String sdkbranchid = videoHelper != null && videoHelper.resourceInfo != null ? videoHelper.resourceInfo.branchId : null;
                        boolean sdkisfirst = false;
                        // sdkisfirst is true only for the first upload per helper, because
                        // heatmapSent is set right after it is read.
                        if (videoHelper != null) {
                            sdkisfirst = !videoHelper.heatmapSent;
                            videoHelper.heatmapSent = true;
                        }
                        Activity context = activity;

                        HeatmapUploadThread uploadThread = new HeatmapUploadThread("sendHeatmap", 3, sdkteamid, sdkprojectid, sdkbranchid, sdkisfirst, time, hRot, vRot, count, isVr, context);
                        uploadThread.start();
                    }

                }
            } catch (Exception e) {
                Log.e(logTag, "sendHeatmap error: " + e.getMessage());
            }

            // Hands control to the UI thread to reload the video after the textures are cleared.
            if (reloadVideo) {
                videoHelper.activity.runOnUiThread(new RefreshRunnable(videoHelper));
            }
            reloadVideo = false;
            return;
        }
        // Main page path: native is told that no movie is loaded and is ticked in mode 2 at frame
        // 0. The video texture is still latched.
        if (activityInterface.getIsMainPageShown()) {
            onFrameSetup();
            MainJNI.SetMovieLoaded(getNativeHandle(), false);
            updateControllerTransform();
            MainJNI.Update(getNativeHandle(), 0, false, 2);
            if (surfaceTexture != null) {
                surfaceTexture.updateTexImage();
            }
            return;
        }
        MainJNI.SetMovieLoaded(getNativeHandle(), true);
        // A reload request is honoured only on the movie path, right before frame processing.
        if (rendererReload) {
            rendererReload = false;
            onRendererReset();
        }

        // PiP textures are latched early when a branch controller exists. The flag is cleared so
        // later checks this frame skip them unless a new signal arrives.
        if (videoHelper.getBranchController() != null && pipFrameReady) {
            pipFrameReady = false;
            updatePipTextureMatrices(pipSurfaceTextures);
        }
        try {
            // Until camera switches exist, each frame only posts tryStartVideo. A pending message
            // bypasses this so the dialog can render.
            if (!cameraSwitchesAdded && TextUtils.isEmpty(pendingMessage)) {
                executors.mainThread().execute(() -> tryStartVideo());
            } else {
                // Holding this object's monitor means onFrameAvailable waits for the frame to
                // finish, so frameAvailable and frameValue stay stable for the whole frame.
                synchronized (this) {
                    onFrameSetup();
                    boolean isPlaying = videoHelper.getVideoPlayer2() != null && videoHelper.getVideoPlayer2().isPlaying();
                    try {
                        // The spatial audio listener follows the view. Elements 8–10 of the
                        // 16-float view matrix give the forward vector, and elements 4–6 give the
                        // up vector.
                        if (videoHelper.hasPlayerOrQueue() && videoHelper.audioEngine != null) {
                            float mtx[] = MainJNI.GetViewMatrix(getNativeHandle());
                            float[] forward = {mtx[8], mtx[9], mtx[10]};
                            float[] up = {mtx[4], mtx[5], mtx[6]};
                            TBVector forwardV = new TBVector(forward[0], forward[1], forward[2]);
                            TBVector upV = new TBVector(up[0], up[1], up[2]);
                            videoHelper.audioEngine.setListenerRotation(forwardV, upV);
                        }
                    } catch (Exception e) {
                        Log.e(logTag, "handleTwoBigEar() error: " + e.getMessage());
                    }
                    updateControllerTransform();
                    // One-time movie setup, which runs only once the secondary player is playing.
                    // It needs positive video dimensions; otherwise the wait timers below run.
                    if (!movieSizeSet && isPlaying) {
                        rendering = false;
                        if (!videoHelper.isMediaControlsHidden) {
                            videoHelper.hideControls();
                        }
                        int mvw = videoHelper.getVideoPlayer2().getVideoWidth();
                        int mvh = videoHelper.getVideoPlayer2().getVideoHeight();
                        // Setup order: clear the branch transition, hide navigation, send the
                        // movie size, turn branching off, refresh the volume bar, then add
                        // subtitles, overlays, PiPs and the heatmap. Subtitles, overlays and the
                        // heatmap each have their own try, so one failure does not stop the rest.
                        if (mvw > 0 && mvh > 0) {
                            videoHelper.clearBranchTransition();
                            hideNavigation(false);
                            movieSizeSet = true;
                            MainJNI.setMovieSize(getNativeHandle(), mvw, mvh);
                            setIsBranching(false);
                            activityInterface.updateVolumeBar();

                            try {
                                initSubtitles();
                            } catch (Exception ex) {
                                Log.e(logTag, "initSubtitle() " + ex.getMessage());
                            }

                            try {
                                addOverlays();
                                addPips();

                                // Author mode and hit boxes are shown only when the stored
                                // preference equals 1.
                                if (Util.getPrefLong(activity, "action_show_authoring", 0) == 1) {
                                    MainJNI.SetAuthorMode(getNativeHandle(), true);
                                    MainJNI.ShowHitBox(getNativeHandle(), true, false);
                                }
                            } catch (Exception ex) {
                                Log.e(logTag, "addOverlayImp(), addCreditImp() " + ex.getMessage());
                            }
                            try {
                                if (videoHelper.useHeatmap) {
                                    Util.ensureDirectory(Util.getStoragePath(activity) + "/heatmap/");
                                    MainJNI.HeatmapSetInterval(getNativeHandle(), 0.25f); // 250ms
                                    MainJNI.HeatmapStart(getNativeHandle());
                                }
                            } catch (Exception ex) {
                                Log.e(logTag, "Start heat map() " + ex.getMessage());
                            }
                            if (surfaceTexture != null) {
                                surfaceTexture.updateTexImage();
                            }
                            if (pipFrameReady) {
                                updatePipTextureMatrices(pipSurfaceTextures);
                            }
                            Log.d("lc_debug", "onNewFrame() - mIsInitFinishedRunOnce - end");

                        } else {
                            // Example: the first frame without a size records reinitTimer as t.
                            // The first frame after t + 10000 ms calls runOnMainThread and sets
                            // the timer to -1, so it fires at most once per movie. The HTTP
                            // fallback timer resets to 0 after it fires, so it can fire again
                            // every 5 s.
                            frameAvailable = false;
                            // no video size yet: re-initialize the player after 10 s,
                            // and prepare the fallback media after 5 s when streaming over http
                            try {
                                if (reinitTimer != -1) {
                                    if (reinitTimer == 0) {
                                        reinitTimer = System.currentTimeMillis();
                                    } else {
                                        if (System.currentTimeMillis() - reinitTimer > 10000) {
                                            reinitTimer = -1;
                                            noVideoSince = 0;
                                            Log.e(logTag, "*** reInitializeVideoPlayer()");
                                            videoHelper.runOnMainThread();

                                        }
                                    }
                                }
                                if (videoHelper.isStreamingHttp()) {
                                    if (noVideoSince == 0) {
                                        noVideoSince = System.currentTimeMillis();
                                    } else {
                                        if (System.currentTimeMillis() - noVideoSince > 5000) {
                                            noVideoSince = 0;
                                            videoHelper.prepareFallbackMedia();
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                            }

                        }

                    } else //handle still branches
                    if (movieSizeSet == false && videoHelper.isStillBranch) {
                        rendering = false;
                        if (!videoHelper.isMediaControlsHidden) {
                            videoHelper.hideControls();
                        }
                        movieSizeSet = true;
                        videoHelper.clearBranchTransition();
                        hideNavigation(false);
                        try {
                            setIsBranching(false);
                            addOverlays();
                        } catch (Exception ex) {
                            Log.e(logTag, "addOverlayImp(), addCreditImp() " + ex.getMessage());
                        }
                        if (surfaceTexture != null) {
                            surfaceTexture.updateTexImage();
                        }
                    }
                    // Without a PiP signal, a pending message keeps the main texture latched. If
                    // there is no texture, a renderer reload is requested.
                    if (pipFrameReady) {
                        updatePipTextureMatrices(pipSurfaceTextures);
                    } else {
                        if (!TextUtils.isEmpty(pendingMessage)) {
                            hideNavigation(false);
                            if (surfaceTexture != null) {
                                surfaceTexture.updateTexImage();
                            } else {
                                rendererReload = true;
                            }
                            if (pipFrameReady) {
                                updatePipTextureMatrices(pipSurfaceTextures);
                            }
                        }
                    }
                    try {
                        // a non-null still branch background means this is a still branch
                        String stillBranchBackground = videoHelper.stillBranchBackground;
                        // The load is retried on each frame for 1000 ms from the first attempt,
                        // until a texture id is obtained. For example, if every load fails,
                        // retries stop after t + 999 ms until the next cleanup resets
                        // branchBackgroundTime.
                        if (stillBranchBackground != null && branchBackgroundTextureId == 0) {
                            if (branchBackgroundTime == 0)
                                branchBackgroundTime = System.currentTimeMillis();
                            if (System.currentTimeMillis() - branchBackgroundTime < 1000) {
                                loadBranchBackground(stillBranchBackground);
                            }
                        }
                    } catch (Exception ex) {
                        Log.e(logTag, "loadStillBranchBackground() error: " + ex.getMessage());
                    }

                    // video size changed
                    try {
                        // The size-changed flag is consumed, and only positive dimensions reach
                        // native.
                        if (videoHelper.getVideoPlayer2().isVideoSizeChanged()) {
                            videoHelper.getVideoPlayer2().clearVideoSizeChanged();
                            int mvw = videoHelper.getVideoPlayer2().getVideoWidth();
                            int mvh = videoHelper.getVideoPlayer2().getVideoHeight();
                            if (mvw > 0 && mvh > 0) {
                                MainJNI.setMovieSize(getNativeHandle(), mvw, mvh);
                            }
                        }

                    } catch (Exception ex) {
                        Log.e(logTag, "handleVideoSizeChanged() error: " + ex.getMessage());
                    }

                    // A new frame is latched immediately. Without one, a latch is forced after
                    // more than 1000 ms; for example, 1200 ms with no frame forces one update.
                    long thisTime = System.currentTimeMillis();
                    if (frameAvailable) {
                        if (surfaceTexture != null) {
                            surfaceTexture.updateTexImage();
                        }
                        lastFrameTime = thisTime;
                    } else {
                        if (thisTime - lastFrameTime > 1000 && surfaceTexture != null) {
                            surfaceTexture.updateTexImage();
                            lastFrameTime = thisTime;
                        }
                    }
                    if (pipFrameReady) {
                        updatePipTextureMatrices(pipSurfaceTextures);
                    }

                    // Mode 1 is used for still branches and the still/six-grid menu, and mode 0
                    // for regular video.
                    MainJNI.SetStillMenu(getNativeHandle(), videoHelper.isStillBranch);
                    if (videoHelper.isStillBranch) { // still/sixgrid menu
                        MainJNI.Update(getNativeHandle(), frameValue, frameAvailable, 1);
                    } else {
                        MainJNI.Update(getNativeHandle(), frameValue, frameAvailable, 0);
                    }

                    handleDialogClick();

                    // Branch event codes from native: -1 means none, -2 play, -3 pause, -4
                    // previous, -5 next, -6 replay, -9 volume, -10 fade sound, -11 seek, -12 main
                    // menu. Any other value is only logged.
                    int command = MainJNI.GetBranchEvent(getNativeHandle());
                    if (command != -1) {
                        Log.d(logTag, "***** Branch Event detected " + command);
                        if (command == -2) {
                            Log.d(logTag, "**************** Play");
                            videoHelper.playVideo();
                        } else {
                            if (command == -3) {
                                Log.d(logTag, "**************** Pause");
                                videoHelper.pauseVideo();
                            } else {
                                if (command == -4) {
                                    // Resources are released on every -4 or -5 event. Navigation
                                    // is debounced so that repeats within 1000 ms are dropped.
                                    videoHelper.releaseResources();
                                    if (System.currentTimeMillis() - lastBranchCommandTime > 1000) {
                                        activityInterface.playPreviousVideo();
                                        Log.e(logTag, "**************** Previous/Back");
                                        lastBranchCommandTime = System.currentTimeMillis();
                                    }
                                } else {
                                    if (command == -5) {
                                        videoHelper.releaseResources();
                                        if (System.currentTimeMillis() - lastBranchCommandTime > 1000) {
                                            activityInterface.playNextVideo();
                                            String nextPos = "nextPos";
                                            AppLogger.INSTANCE.log(nextPos + "  **************** Next/Exit");
                                            lastBranchCommandTime = System.currentTimeMillis();
                                        }
                                    } else {
                                        if (command == -6) {
                                            Log.d(logTag, "**************** Replay");
                                            replayMovie();
                                        } else {
                                            if (command == -7) {
                                                Log.d(logTag, "**************** Show Subtitles");
                                                videoHelper.applyStereoMode(true);
                                            } else {
                                                if (command == -8) {
                                                    Log.d(logTag, "**************** Hide Subtitles");
                                                    videoHelper.applyStereoMode(false);
                                                } else {
                                                    if (command == -9) {
                                                        Log.d(logTag, "**************** Volume");
                                                        // A volume change made in the native UI is pushed to
                                                        // the system volume.
                                                        float volume = MainJNI.GetVolume(getNativeHandle());
                                                        activityInterface.setSystemVolumeFromNative(volume);
                                                    } else {
                                                        if (command == -10) {
                                                            Log.d(logTag, "**************** Fade Sound");
                                                            videoHelper.fadePlayerOut(videoHelper.getExoPlayerInstance(), 0.0f);
                                                        } else {
                                                            if (command == -11) {
                                                                // The seek value arrives as a float and is truncated
                                                                // to an int before seeking.
                                                                float seekValue = MainJNI.GetSeekValue(getNativeHandle());
                                                                Log.e(logTag, "**************** Seek To " + (int) seekValue);

                                                                videoHelper.seekToPosition(((int) seekValue), true);
                                                                videoHelper.clearBranchTransition();
                                                            } else {
                                                                if (command == -12) {
                                                                    Log.e(logTag, "**************** Main menu pressed");
                                                                    activityInterface.gotoMainPage(false);

                                                                } else {
                                                                    Log.d(logTag, "*********** Unknown Command");
                                                                }
                                                            }
                                                        }
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    BackendStatus backendStatus = MainJNI.GetBackendStatus(getNativeHandle());

                    // Volume sync applies only when PiP media are cached and a player exists.
                    // Example: MainVolume 0.5 is applied directly, and last becomes 0.5. A later
                    // 1.0 starts a fade-in with 2000.0f and sets last to 1.0. Further 1.0 frames
                    // do nothing.
                    if (videoHelper.resourceCache.size() > 0 && videoHelper.getExoPlayerInstance() != null) {
                        if (backendStatus.MainVolume == 1.0f && lastMainVolume != backendStatus.MainVolume) {
                            videoHelper.fadePlayerIn(videoHelper.getExoPlayerInstance(), 2000.0f);
                            lastMainVolume = backendStatus.MainVolume;
                        } else {
                            if (backendStatus.MainVolume != 1.0f) {
                                lastMainVolume = backendStatus.MainVolume;
                                videoHelper.getExoPlayerInstance().setVolume(backendStatus.MainVolume);
                            }
                        }
                    }

                    // The PiP volume is pushed to the branch controller on every frame while PiP
                    // media are cached.
                    if (videoHelper.resourceCache.size() > 0 && videoHelper.getBranchController() != null) {
                        try {
                            String logmain = "Main PiPVolume" + Float.toString(backendStatus.MainVolume);
                            String logpip = "pipinfo PiPVolume" + Float.toString(backendStatus.PiPVolume);

                            AppLogger.INSTANCE.log(logmain, new Object[0]);
                            AppLogger.INSTANCE.log(logpip, new Object[0]);
                            videoHelper.getBranchController().setVolume(backendStatus.PiPVolume);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Cleared last, inside the monitor, so that signals arriving during the frame
                    // are kept for the next one.
                    frameAvailable = false;
                    pipFrameReady = false;
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "onNewFrame() error: " + e.getMessage());
            e.printStackTrace();
        }
        // These run after the movie block on every non-cleanup movie frame, even after an
        // exception. The main-page path skips them.
        if (pipCompleted) {
            MainJNI.OnPiPVideoComplete(getNativeHandle(), pipMovieUuid);
            pipCompleted = false;
        }

        if (clearPending) {
            MainJNI.clear(getNativeHandle(), false);
            clearPending = false;
        }
    }

    /**
     * Runs on the main thread. It only suspends playback if the player is playing.
     */
    private void tryStartVideo() {
        if (videoHelper.isPlayerPlaying()) {
            videoHelper.suspendPlayback();
            return;
        }
    }

    /**
     * Seeks to the start and plays, restores the volume and clears the branch transition. It then
     * resets native with true, marks the branching fade as active, and stops it.
     */
    final void replayMovie() {
        videoHelper.seekToPosition(0, true);
        videoHelper.playVideo();
        videoHelper.restorePlayerVolume();
        videoHelper.clearBranchTransition();
        MainJNI.reset(getNativeHandle(), true);
        videoHelper.isBranchingFadeActive = true;
        videoHelper.stopBranchingFade();
    }

    /**
     * Setting -1 stops drawFrame's 10-second reinit timer for the current movie. The next texture
     * cleanup resets it to 0.
     */
    final void cancelReinit() {
        if (reinitTimer != -1) {
            long lastReinitTimer = System.currentTimeMillis();
            reinitTimer = -1;
        }
    }

    protected final void clearRendering() {
        rendering = false;
    }

    /**
     * Polled every frame: 0 means Yes/OK, 1 means No, -1 means no click. Any other value is
     * ignored.
     */
    private void handleDialogClick() {
        int btnClicked = MainJNI.GetDialogClicked(getNativeHandle());
        if (btnClicked != -1) {
            // check for Yes click first
            if (btnClicked == 0) {
                Log.d(logTag, "***** Button 0 clicked Yes or OK");
                activityInterface.handleMessageBoxYesPressed();
                return;
            }
            if (btnClicked == 1) {
                Log.d(logTag, "***** Button 1 clicked NO");
                activityInterface.handleMessageBoxNoPressed();
            }
        }

    }

    protected final void setIsVr(boolean isVr) {
        MainJNI.SetIsVR(getNativeHandle(), isVr);
    }

    protected final void setOrientation(int orientation) {
        MainJNI.setDeviceOrientation(getNativeHandle(), 3);
    }

    /**
     * Only records the request and whether to keep state.
     */
    protected final void resetRenderer(boolean keepRendererState) {
        AppLogger.INSTANCE.log("test412  resetRenderer", new Object[0]);
        resetPending = true;
        this.keepRendererState = keepRendererState;
    }

    /**
     * Native pause and the native playing flag are updated together so the two stay in agreement.
     */
    protected final void pauseMovie() {
        MainJNI.pause(getNativeHandle());
        MainJNI.SetPlaying(getNativeHandle(), false);
    }

    protected final void playMovie() {
        MainJNI.play(getNativeHandle());
        MainJNI.SetPlaying(getNativeHandle(), true);
    }

    /**
     * A null or empty list installs default switches. These use the resource's projection type, or
     * VIDEO_360 minus one when that type is -1. cameraSwitchesAdded is set even if an exception
     * occurred, which unblocks the movie path in drawFrame.
     */
    protected final void addCameraSwitches(List<CameraSwitch> cameraSwitches) {
        try {
            if (cameraSwitches == null || cameraSwitches.size() == 0) {
                if (videoHelper.resourceInfo.videoProjectionType != -1) {
                    addDefaultCameraSwitches(0, 0, videoHelper.resourceInfo.videoProjectionType, 0, 0, 65, false, false, 1, 1, -2);
                } else {
                    addDefaultCameraSwitches(0, 0, ProjectionTypes.VIDEO_360 - 1, 0, 0, 65, false, false, 1, 1, -2);
                }
            } else {
                for (int i = 0; i < cameraSwitches.size(); i++) {
                    CameraSwitch cameraSwitch = cameraSwitches.get(i);
                    MainJNI.addCameraSwitch(getNativeHandle(), cameraSwitch);
                }
            }
        } catch (Exception ex) {
            Log.e(logTag, "addCameraSwitch()" + ex.getMessage());
        }
        cameraSwitchesAdded = true;
    }

    /**
     * Registers two switches, for the platforms "mobile" and "mobilevr". Both use id 0, start time
     * 0, the given type, zero rotation, a field of view of 65, no forcing, distance and scale of
     * 1, and a camera window of -2.
     */
    private void addDefaultCameraSwitches(int id, int startTime, int type, float hRot, float vRot, float fov, boolean isForceVR, boolean isForceVRot, float FlatFilmDistance, float FlatFilmScale, float ForcedCameraWindow) {
        CameraSwitch mobile = new CameraSwitch();
        fillCameraSwitch(mobile, "mobile", 0, 0, type, 0, 0, 65, false, false, 1, 1, -2);
        MainJNI.addCameraSwitch(getNativeHandle(), mobile);
        CameraSwitch mobileVr = new CameraSwitch();
        fillCameraSwitch(mobileVr, "mobilevr", 0, 0, type, 0, 0, 65, false, false, 1, 1, -2);
        MainJNI.addCameraSwitch(getNativeHandle(), mobileVr);
    }

    /**
     * Copies every value into the switch and always marks it as enabled.
     */
    private static void fillCameraSwitch(CameraSwitch cameraSwitch, String platform, int id, int startTime, int type, float hRot, float vRot, float fov, boolean isForceVR, boolean isForceVRot, float FlatFilmDistance, float FlatFilmScale, float ForcedCameraWindow) {
        cameraSwitch.Id = id;
        cameraSwitch.StartTime = startTime;
        cameraSwitch.Type = type;
        cameraSwitch.hRot = hRot;
        cameraSwitch.vRot = vRot;
        cameraSwitch.Fov = fov;
        cameraSwitch.isForceVR = isForceVR;
        cameraSwitch.isForceVRot = isForceVRot;
        cameraSwitch.FlatFilmDistance = FlatFilmDistance;
        cameraSwitch.FlatFilmScale = FlatFilmScale;
        cameraSwitch.ForcedCameraWindow = ForcedCameraWindow;
        cameraSwitch.isEnabled = true;
        cameraSwitch.Platform = platform;
    }

    /**
     * Tweens are sent to native in list order; a null or empty list does nothing.
     */
    public final void addCameraTweens(List<CameraTween> cameraTweens) {
        if (cameraTweens == null || cameraTweens.size() <= 0)
            return;
        for (int i = 0; i < cameraTweens.size(); i++) {
            CameraTween cameraTween = cameraTweens.get(i);
            MainJNI.addTween(getNativeHandle(), cameraTween);
        }
    }

    /**
     * Same pattern for fades: sent in order, and null or empty is a no-op.
     */
    protected final void addFades(List<Fade> fades) {
        if (fades != null && fades.size() > 0) {
            for (int i = 0; i < fades.size(); i++) {
                Fade fade = fades.get(i);
                MainJNI.addFade(getNativeHandle(), fade);
            }
        }
    }

    protected final void addTexts(List<Text> texts) {
        if (texts == null || texts.size() <= 0)
            return;
        for (int i = 0; i < texts.size(); i++) {
            Text text = texts.get(i);
            MainJNI.addText(getNativeHandle(), text);
        }
    }

    /**
     * Hit boxes are sent in order; null or empty does nothing.
     */
    protected final void addHitBoxes(List<HitBox> hitBoxes) {
        if (hitBoxes == null || hitBoxes.size() <= 0)
            return;
        for (int i = 0; i < hitBoxes.size(); i++) {
            HitBox hitBox = hitBoxes.get(i);
            MainJNI.addHitBox(getNativeHandle(), hitBox);
        }
    }

    /**
     * Each overlay's FilePath is set from its holder's bitmap file before it is sent. A failure on
     * one overlay, including an Error, is skipped so the rest are still added.
     */
    private void addOverlays() {
        if (overlays != null && overlays.size() > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            for (int i = 0; i < overlays.size(); i++) {
                try {
                    OverlayHolder overlayHolder = overlays.get(i);
                    Overlay overlay = overlayHolder.overlay;
                    overlay.FilePath = overlayHolder.bitmapOverlayFile;
                    AppLogger.INSTANCE.log("test49%s", overlay.toString());
                    MainJNI.addOverlay(getNativeHandle(), overlay);
                } catch (Exception | Error e) {
                }
            }
        }
    }

    /**
     * Copies and sorts the list by PiP's natural ordering; the caller's list is not modified. Each
     * PiP whose MovieUuid appears in the project's PiP infos has its URL cached under that uuid.
     * Duplicate uuids overwrite the same entry. A non-empty cache later enables volume sync in
     * drawFrame.
     */
    protected final void setPipList(List<PiP> pipList) {
        this.pipList = new LinkedList<>(pipList);
        Collections.sort(this.pipList);
        for (PiP p : this.pipList) {
            if (videoHelper.projectInfo.pipInfos.containsKey(p.MovieUuid))
                videoHelper.resourceCache.put(p.MovieUuid, videoHelper.projectInfo.pipInfos.get(p.MovieUuid).getUrl());
        }
        if (videoHelper.resourceCache.size() > 0)
            pipIterator = this.pipList.iterator();
    }

    /**
     * Sends every PiP in sorted order. A failed entry is skipped without stopping the loop.
     */
    private void addPips() {
        if (pipList != null && pipList.size() > 0) {
            for (int i = 0; i < pipList.size(); i++) {
                try {
                    MainJNI.addPiP(getNativeHandle(), pipList.get(i));
                    AppLogger.INSTANCE.log("test49 addPipImp" + pipList.get(i).toString(), new Object[0]);
                } catch (Exception | Error e) {
                }
            }
        }
    }

    /**
     * Decodes the file without density scaling and uploads it into videoTextures, so cleanup
     * deletes it. If the upload returns null, branchBackgroundTextureId stays 0 and drawFrame
     * retries within its 1000 ms window.
     */
    private void loadBranchBackground(String imagePath) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inScaled = false;
            Log.v("menuItemload", "loadbackground" + imagePath);
            Bitmap av3 = BitmapFactory.decodeFile(imagePath, opts);
            GLTexture tex = GLTexture.uploadBitmap(av3, true);
            if (tex == null)
                return;
            videoTextures.add(tex);
            branchBackgroundTextureId = tex.textureId;
            Log.v("menuItemload", "loadbackground" + imagePath);
        } catch (Exception e) {
        } catch (Error er) {
        }
    }

    public final void setMovieDuration(int duration) {
        MainJNI.SetMovieDuration(getNativeHandle(), duration);
    }


    /**
     * Nulls the field after release, so repeated calls do nothing.
     */
    protected final void releasePreviewSurface() {
        try {
            if (surface != null) {
                AppLogger.INSTANCE.log("surfacememoryleak release the surface", new Object[0]);
                surface.release();
                surface = null;
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Clears reloadVideo first, so the cleanup also deletes the main video texture and posts no
     * refresh.
     */
    protected final void restartVideoTextures() {
        reloadVideo = false;
        scheduleTextureCleanup();
    }

    /**
     * Deferred: the next drawFrame performs the deletion. Clearing cameraSwitchesAdded also holds
     * back the movie path until addCameraSwitches runs again.
     */
    protected final void scheduleTextureCleanup() {
        texturesDirty = true;
        cameraSwitchesAdded = false;
        movieSizeSet = false;
    }

    /**
     * Deferred to the end of a later drawFrame, which calls MainJNI.clear and resets the flag.
     */
    protected final void clearNativeState() {
        clearPending = true;
        AppLogger.INSTANCE.log("lc_debug ***** MainJNI.clear()", new Object[0]);
    }

    /**
     * Stores the reference only. initSubtitles reads it during the one-time movie setup, so it
     * must be set before the movie size is established.
     */
    protected final void setSubtitles(ArrayList<AnimResourceIds> subtitles) {
        try {
            this.subtitles = subtitles;
        } catch (Exception ex) {
            Log.e(logTag, "initSubtitle() " + ex.getMessage());
        }
    }

    /**
     * Sets the subtitle placement for flat, flat-VR and VR, then sends one item per entry. Each
     * item's start comes from the primary time and its end from the secondary time.
     */
    private void initSubtitles() {
        MainJNI.setSubtitle(getNativeHandle(), 0f, -0.6f, 1.7f);

        MainJNI.setSubtitleFlatVR(getNativeHandle(), 0f, -0.2f, -1.25f, 1.7f);
        MainJNI.setSubtitleVR(getNativeHandle(), 0f, -0.2f, -1.25f, 1.7f);
        if (subtitles != null && subtitles.size() > 0) {
            for (int i = 0; i < subtitles.size(); i++) {
                AnimResourceIds anim = subtitles.get(i);
                SubtitleItem item = new SubtitleItem();
                item.StartTime = anim.primarySubtitle.time;
                item.EndTime = anim.secondarySubtitle.time;
                item.Index = i;
                item.Fps = ConstantLc.thresholdSeconds;
                String newText = "";

                if (anim == null || anim.subtitleText == null || anim.subtitleText.equals("")) {
                    newText = "";
                } else {
                    // Example: "Hello<br />World<br />" becomes "Hello\nWorld". The trailing check
                    // ignores case, but replaceAll matches only the exact lowercase form. The
                    // cleaned text is written back into the entry, so a second setup sees the text
                    // already converted.
                    if (anim.subtitleText.toLowerCase().endsWith("<br />")) {
                        anim.subtitleText = anim.subtitleText.substring(0, anim.subtitleText.toLowerCase().lastIndexOf("<br />"));
                    }
                    anim.subtitleText = anim.subtitleText.replaceAll("<br />",  "\n");
                    newText = anim.subtitleText;
                }
                item.Text = newText;
                MainJNI.addSubTitle(getNativeHandle(), item);

            }
        }
    }

    protected final void enableSubtitles(boolean enable) {
        MainJNI.subtitleEnable(getNativeHandle(), enable);
    }

    protected final boolean isMovieSizeSet() {
        return movieSizeSet;
    }


    /**
     * Records whether the next cleanup should keep the video texture and refresh. It forces the
     * one-time setup again but does not request a cleanup itself.
     */
    public final void resetVideoState(boolean reloadVideo) {
        this.reloadVideo = reloadVideo;
        movieSizeSet = false;
        cameraSwitchesAdded = false;
    }


    protected final void setUseController(boolean use) {
        MainJNI.SetUseContoller(getNativeHandle(), use);
    }

    protected final void setIsBranching(boolean isBranching) {
        MainJNI.SetIsBranching(getNativeHandle(), isBranching);
    }

    protected final void setUseBufferingReticle(boolean useBufferingReticle) {
        AppLogger.INSTANCE.log("SetUseBufferingReticle   " + useBufferingReticle, new Object[0]);
        MainJNI.SetUseBufferingReticle(getNativeHandle(), useBufferingReticle);
    }

    /**
     * Always sends false to native, which hides navigation. drawFrame calls it when a movie, still
     * branch or message becomes visible.
     */
    private void hideNavigation(boolean hideNavigation) {
        AppLogger.INSTANCE.log("setShowNavigation   " + false, new Object[0]);
        MainJNI.SetShowNavigation(getNativeHandle(), false);
    }

    protected final void setVolume(float volume) {
        MainJNI.SetVolume(getNativeHandle(), volume);
    }

    protected final void onEnterMainPage() {
        MainJNI.nativeGotoMainPage(getNativeHandle());
    }

    protected final void setMovieName(String name) {
        MainJNI.SetMovieName(getNativeHandle(), name);
    }

    protected final void setXmlFps(float fps) {
        MainJNI.setXMLFPS(getNativeHandle(), fps);
    }

    protected final void setMovieFps(float fps) {
        MainJNI.setMovieFPS(getNativeHandle(), fps);
    }

    protected final void setOldScaling(boolean oldScaling) {
        MainJNI.nativeSetOldScaling(getNativeHandle(), oldScaling);
    }

    protected final void setBranchMixedMedia(boolean mixed) {
        MainJNI.SetBranchMixedMedia(getNativeHandle(), mixed);
    }

    protected final void setUseTimecode(boolean useTimecode) {
        MainJNI.SetUseTimecode(getNativeHandle(), useTimecode);
    }

    protected final void setForcePerspectiveOnSeek(boolean on) {
        MainJNI.SetForcePerspectiveOnSeek(getNativeHandle(), on);
    }

    /**
     * Sends the controller transform only when the orientation has 4 floats and the direction has
     * 3. Otherwise the frame keeps the previous transform.
     */
    private void updateControllerTransform() {

        float[] mMatrix = activityInterface.getOrientation();
        float[] mDirection = activityInterface.getDirection();

        if (mMatrix != null && mMatrix.length == 4 && mDirection != null && mDirection.length == 3) {
            MainJNI.setControllerTransform(getNativeHandle(), mMatrix, mDirection);
        }
    }

    /**
     * Null or empty messages are ignored. Before GL is ready, the message and buttons replace any
     * earlier pending ones and wait for initOpenGl. After that, they go directly to native.
     */
    protected final void showMessageBox(String message, String button1, String button2) {
        if (!TextUtils.isEmpty(message)) {
            if (!glReady) {
                pendingMessage = message;
                pendingButtonYes = button1;
                pendingButtonNo = button2;
            } else {
                MainJNI.ShowMessageBox(getNativeHandle(), message, button1, button2);
            }
        }
    }


    /**
     * The drag camera is reset before the head tracker is recentered.
     */
    public final void recenterHeadTracker() {
        AppLogger.INSTANCE.log("test815 OnRecenterHeadTracker", new Object[0]);
        MainJNI.resetDragCamera(getNativeHandle());
        MainJNI.nativeOnRecenterHeadTracker(getNativeHandle());
    }


    /**
     * Only logs; it does nothing else.
     */
    public final void notifyComplete() {
        Log.e(logTag, "onComplete()");
    }

    public final void showNextMovie() {
        Log.e(logTag, "startNewVideo()");
        MainJNI.ShowNextMovie(getNativeHandle(), false);
    }

    public final void setNextMovieTitle(String title) {
        Log.e(logTag, "startNewVideo()");
        MainJNI.SetNextMovieTitle(getNativeHandle(), title);
    }

    /**
     * Latches each PiP's newest frame and pushes its transform matrix to native under the map key.
     * A new 16-float array is allocated per entry. Like every updateTexImage call, this must run
     * with the GL context current on the calling thread.
     */
    private void updatePipTextureMatrices(HashMap<String, SurfaceTexture> pipSurfaceTextures) {
        for (Map.Entry<String, SurfaceTexture> item : pipSurfaceTextures.entrySet()) {
            item.getValue().updateTexImage();
            float pipTransformMatrix[] = new float[16];
            item.getValue().getTransformMatrix(pipTransformMatrix);
            MainJNI.setPiPTextureMatrix(getNativeHandle(), item.getKey(), pipTransformMatrix);
        }
    }

}
