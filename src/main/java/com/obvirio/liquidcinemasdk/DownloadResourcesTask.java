/*
 * Prepares one branch of an interactive video on a background thread and hands the result to the
 * renderer on the UI thread. onPreExecute marks the shared VideoHelper as busy and shows the
 * controls. doInBackground chooses local or streamed playback, resolves movie URLs, starts branch
 * preparation on a network executor, parses the branch's event data into lists kept in this task's
 * fields, and loads subtitles. onPostExecute then pushes those fields into the VideoRenderer, or
 * shows a not-found error when the background step returned false. The helper's fields are written
 * from both threads and afterwards hold the branch's paths, behaviours and actions.
 */
package com.obvirio.liquidcinemasdk;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.obvirio.liquidcinemasdk.events.CameraSwitch;
import com.obvirio.liquidcinemasdk.events.CameraTween;
import com.obvirio.liquidcinemasdk.events.Fade;
import com.obvirio.liquidcinemasdk.events.HitBox;
import com.obvirio.liquidcinemasdk.events.OverlayHolder;
import com.obvirio.liquidcinemasdk.events.PiP;
import com.obvirio.liquidcinemasdk.events.Text;
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DownloadResourcesTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Queried in doInBackground for whether the current linear item's project is already on the
     * device.
     */
    private VideoActivityInterface activityInterface;
    /**
     * These event lists are reset to empty lists at the start of each background run, then
     * replaced by the parser's results, which go to the renderer in onPostExecute.
     */
    private List<CameraSwitch> cameraSwitches = null;
    private List<CameraTween> cameraTweens = null;
    private List<HitBox> hitBoxes = null;
    private List<Text> texts = null;
    private List<Fade> pMasks = null;
    /**
     * Set to null at the start of each run and filled only when a parser loads; it reaches the
     * renderer as is.
     */
    private List<OverlayHolder> overlays;
    /**
     * Defaults to true and is replaced by the parser's setting when event data loads.
     */
    private boolean forcePerspectiveOnSeek = true;
    private boolean oldScaling = false;
    private boolean branchMixedMedia = false;
    /**
     * Stays null unless loadSubtitles returns a list; a null or empty list hides the CC toggle in
     * onPostExecute.
     */
    private ArrayList<AnimResourceIds> subtitles = null;
    private List<PiP> pips;
    /**
     * Passed to StorageUtils.getHighestVideoUrl2 when it picks the stream source.
     */
    private int qualityLevel;
    /**
     * Replaced in doInBackground by the result of EventHelper.loadXmlParser2, which may be null,
     * and then no event lists are read from it.
     */
    private SceneParser eventParser = new SceneParser();
    /**
     * Package-visible so BranchVideoInfoRunnable can reach the helper's project data.
     */
    VideoHelper videoHelper;
    private VideoRenderer renderer;

    /**
     * Runs on the UI thread after doInBackground. It always clears the skip-rotate flag and does
     * nothing more once the helper is exiting. A false result shows a not-found error; true
     * applies subtitles, title, timing flags and every event list to the renderer.
     */
    @Override
    protected final void onPostExecute(Boolean bools) {
        VideoHelper.IS_SKIP_ROTATE_TO_PLAY = false;
        if (!this.videoHelper.isExiting) {
            if (!bools) {
                // The error is labelled local when the resource lists only local videos, and
                // online otherwise.
                String source = StorageUtils.hasOnlyLocalVideos(this.videoHelper.resourceInfo) ? "local" : "online";
                this.videoHelper.showNotFoundError(source);
            } else {
                try {
                    // Subtitles are handed over even when null, and the CC toggle and subtitle
                    // rendering are switched on only for a non-empty list.
                    this.renderer.setSubtitles(this.subtitles);
                    if (this.subtitles != null && this.subtitles.size() > 0) {
                        this.videoHelper.setCcToggleVisible(true);
                        this.renderer.enableSubtitles(true);
                    } else {
                        this.videoHelper.setCcToggleVisible(false);
                        this.renderer.enableSubtitles(false);
                    }
                } catch (Exception e) {
                    Log.e("DownloadResourcesTask", "VideoHelperDownloadResourcesTask - onPostExecute: load subtitle failed - " + e.getMessage());
                }

                // Normalised to empty so the renderer and the shared helper never see a null
                // title.
                if (this.videoHelper.videoTitle == null) {
                    this.videoHelper.videoTitle = "";
                }

                try {
                    this.renderer.setMovieName(this.videoHelper.videoTitle);
                    // The same ConstantLc value is given as both the XML frame rate and the movie
                    // frame rate.
                    this.renderer.setXmlFps(ConstantLc.thresholdSeconds);
                    this.renderer.setMovieFps(ConstantLc.thresholdSeconds);
                    this.renderer.setOldScaling(this.oldScaling);
                    this.renderer.setBranchMixedMedia(this.branchMixedMedia);
                    Log.v("mbUseTimecode", "" + this.videoHelper.hasVisualTimecode);
                    this.renderer.setUseTimecode(this.videoHelper.hasVisualTimecode);
                    // Overlays are assigned straight to the renderer's field, while the other
                    // lists go through add methods.
                    this.renderer.overlays = this.overlays;
                    this.renderer.addCameraTweens(this.cameraTweens);
                    this.renderer.addFades(this.pMasks);
                    this.renderer.addHitBoxes(this.hitBoxes);
                    this.renderer.addTexts(this.texts);
                    this.renderer.setForcePerspectiveOnSeek(this.forcePerspectiveOnSeek);
                    this.renderer.setPipList(this.pips);
                } catch (Exception e) {
                    Log.e("DownloadResourcesTask", "VideoHelperDownloadResourcesTask - onPostExecute - init: " + e.getMessage());
                }

                // Camera switches sit in their own try block, so an exception in the group above
                // still lets them reach the renderer.
                try {
                    this.renderer.addCameraSwitches(this.cameraSwitches);
                } catch (Exception e) {
                    Log.e("DownloadResourcesTask", "addCameraSwitch(2)" + e.getMessage());
                }

                EventHelper.logEventLists(this.overlays, this.cameraSwitches, this.cameraTweens, this.hitBoxes, this.pMasks, this.videoHelper.backButtonBehaviours, this.videoHelper.hasVisualTimecode);
                this.videoHelper.hideControls();
                this.videoHelper.isDestroyed = false;

                // onPlayerError2 is called only while the rotate-screen prompt is not showing;
                // otherwise the method ends here.
                if (!this.videoHelper.isRotateScreenVisible()) {
                    this.videoHelper.onPlayerError2();
                }
            }

        }
    }

    /**
     * A null renderer is skipped by onPreExecute. In onPostExecute the renderer calls sit inside
     * try blocks that log any exception.
     */
    public DownloadResourcesTask(VideoHelper videoHelper, VideoActivityInterface activityInterface, VideoRenderer renderer, int qualityLevel) {
        this.videoHelper = videoHelper;
        this.activityInterface = activityInterface;
        this.renderer = renderer;
        this.qualityLevel = qualityLevel;
    }

    /**
     * Runs on the UI thread before the background step. It shows the controls and, when a renderer
     * exists, sets it to rendering with a still menu pending. Native renderer state is cleared
     * only while a branching fade is active.
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Cleared again only in onPostExecute's success branch, so it stays true after a failed or
        // exiting run.
        this.videoHelper.isDestroyed = true;
        this.videoHelper.showControls();
        if (this.renderer != null) {
            this.renderer.rendering = true;
            this.renderer.stillMenuPending = true;
            if (this.videoHelper.isBranchingFadeActive) {
                this.renderer.clearNativeState();
            }
        }

    }

    /**
     * Returns FALSE when branch video info or resource info is missing, or when a branch that is
     * not a still branch has no movie path. Otherwise it returns TRUE, even if event parsing
     * failed and was only logged.
     */
    @Override
    protected final Boolean doInBackground(Void... params) {
        // The local-or-online decision uses the id of the entry in ConstantLc.mLinearItems at the
        // helper's linearItemIndex.
        boolean projectDownloaded = this.activityInterface.isProjectDownloaded(ConstantLc.mLinearItems.get(this.videoHelper.linearItemIndex).id);
        this.videoHelper.setLocalVideo(projectDownloaded);
        Log.e("DownloadResourcesTask", "after the call mVideoType:" + videoHelper.videoType.toString() + "mIsLocalVideo" + videoHelper.isLocalVideo);

        // Local paths are prepared only for a downloaded project with a non-empty resource folder.
        if (!TextUtils.isEmpty(this.videoHelper.resourceFolder) && this.videoHelper.isLocalVideo) {
            this.videoHelper.prepareLocalPaths();
        }

        // Reset on every run so events from a previous branch are not carried over. The helper's
        // branch id lists and onComplete are cleared too.
        this.cameraSwitches = new ArrayList();
        this.cameraTweens = new ArrayList();
        this.hitBoxes = new ArrayList();
        this.texts = new ArrayList();
        this.pMasks = new ArrayList();
        this.overlays = null;
        this.subtitles = null;
        this.videoHelper.pendingBranchIds = new ArrayList();
        this.videoHelper.playedBranchIds = new ArrayList();
        this.videoHelper.onComplete = null;
        // An empty language code falls back to en. The code is passed to every parser getter and
        // loader that picks localised content.
        String lang = Locale.getDefault().getLanguage();
        if (lang == null || lang.equals("")) {
            lang = "en";
        }

        try {
            if (this.videoHelper.projectInfo.branchVideoInfo == null) {
                return Boolean.FALSE;
            }

            if (this.videoHelper.resourceInfo == null) {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
        }

        AppExecutors appExecutors = new AppExecutors();
        // Branch video info is prepared on the network executor alongside the rest of this method,
        // and nothing here waits for it to finish.
        if (this.videoHelper.projectInfo.branchVideoInfo != null && this.videoHelper.projectInfo.branchVideoInfo.size() > 0) {
            appExecutors.networkIO().execute(new BranchVideoInfoRunnable(this, lang));
        }

        // branchPath comes from the branch id and project directory and is passed to
        // Util.ensureDirectory. branchFolder comes from the branch id and resource folder. Both go
        // to the event, subtitle and background loaders.
        String branchPath = EventHelper.resolvePath(this.videoHelper.resourceInfo.branchId, this.videoHelper.projectDirectory);
        String branchFolder = EventHelper.buildPath(this.videoHelper.resourceInfo.branchId, this.videoHelper.resourceFolder);
        Util.ensureDirectory(branchPath);

        try {
            // For streams, the first lookup (last flag false) sets moviePath and its
            // visual-timecode flag. The second lookup (flag true) sets onlineMoviePath and its own
            // flag. A null source or empty URL clears the matching pair.
            if (this.videoHelper.videoType == ConstantLc.VideoType.STREAM) {
                Log.e("DownloadResourcesTask", "in stream :" + videoHelper.videoType.toString() + "mIsLocalVideo" + videoHelper.isLocalVideo);
                VideoSource videoSource = StorageUtils.getHighestVideoUrl2(this.videoHelper.resourceInfo, true, false, this.qualityLevel, this, this.videoHelper.activity);
                if (videoSource != null && !TextUtils.isEmpty(videoSource.url)) {
                    this.videoHelper.moviePath = videoSource.url;
                    this.videoHelper.hasVisualTimecode = videoSource.isTimeCode;
                } else {
                    this.videoHelper.moviePath = null;
                    this.videoHelper.hasVisualTimecode = false;
                }

                videoSource = StorageUtils.getHighestVideoUrl2(this.videoHelper.resourceInfo, true, true, this.qualityLevel, this, this.videoHelper.activity);
                if (videoSource != null && !TextUtils.isEmpty(videoSource.url)) {
                    this.videoHelper.onlineMoviePath = videoSource.url;
                    this.videoHelper.hasOnlineVisualTimecode = videoSource.isTimeCode;
                } else {
                    this.videoHelper.onlineMoviePath = null;
                    this.videoHelper.hasOnlineVisualTimecode = false;
                }
            }

            // A still branch may go on without a movie path, but any other branch fails the task.
            // The same check runs when the URL lookup throws, so an exception alone does not fail
            // the task.
            if ((this.videoHelper.moviePath == null || this.videoHelper.moviePath.equals("")) && !this.videoHelper.isStillBranch) {
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            Log.e("DownloadResourcesTask", "VideoHelperDownloadResourcesTask() get moviePath failed: " + e.getMessage());
            if ((this.videoHelper.moviePath == null || this.videoHelper.moviePath.equals("")) && !this.videoHelper.isStillBranch) {
                return Boolean.FALSE;
            }
        }

        // Built from the resource's event JSON and XML location. A null parser skips all event
        // extraction, but asset handling, subtitles and the background still run.
        this.eventParser = EventHelper.loadXmlParser2(this.videoHelper.resourceInfo.eventJson, this.videoHelper.resourceInfo.xml_location, branchFolder, branchPath, false);

        try {
            List<CameraSwitch> defaultSwitches;
            if (this.eventParser != null) {
                this.eventParser.loadFrameRate();
                this.eventParser.readXmlVersion();
                this.cameraSwitches = this.eventParser.getAllCameraSwitches(lang);
                // Vimeo projects without camera switches get default ones using the project's projection type.
                if ((this.cameraSwitches == null || this.cameraSwitches.size() == 0) && this.videoHelper.projectInfo.type != null && this.videoHelper.projectInfo.type.contains("vimeo") && this.videoHelper.projectInfo.iProjectType != 3) {
                    int projectionType = this.videoHelper.projectInfo.iVideoProjectionType;
                    defaultSwitches = new ArrayList();
                    CameraSwitch mobileSwitch = new CameraSwitch();
                    mobileSwitch.Id = 0;
                    mobileSwitch.StartTime = 0;
                    mobileSwitch.hRot = 0.0F;
                    mobileSwitch.vRot = 0.0F;
                    mobileSwitch.FlatFilmDistance = 1.0F;
                    mobileSwitch.FlatFilmScale = 1.0F;
                    mobileSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                    mobileSwitch.isForceVR = false;
                    mobileSwitch.Fov = 65.0F;
                    mobileSwitch.isForceVRot = false;
                    mobileSwitch.Platform = "mobile";
                    mobileSwitch.isEnabled = true;
                    CameraSwitch vrSwitch = new CameraSwitch();
                    vrSwitch.Id = 0;
                    vrSwitch.StartTime = 0;
                    vrSwitch.hRot = 0.0F;
                    vrSwitch.vRot = 0.0F;
                    vrSwitch.FlatFilmDistance = 1.0F;
                    vrSwitch.FlatFilmScale = 1.0F;
                    vrSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                    vrSwitch.isForceVR = false;
                    vrSwitch.Fov = 65.0F;
                    vrSwitch.isForceVRot = false;
                    vrSwitch.Platform = "mobilevr";
                    vrSwitch.isEnabled = true;
                    // Both switches take iVideoProjectionType unchanged, replacing the Type set
                    // above.
                    mobileSwitch.Type = projectionType;
                    vrSwitch.Type = projectionType;
                    defaultSwitches.add(mobileSwitch);
                    defaultSwitches.add(vrSwitch);
                    this.cameraSwitches = defaultSwitches;
                }

                // Still no camera switches: derive the projection type from the movie file name suffix.
                if ((this.cameraSwitches == null || this.cameraSwitches.size() == 0) && this.videoHelper.hasLocalTbe) {
                    String moviePath = this.videoHelper.moviePath;
                    if (!TextUtils.isEmpty(moviePath)) {
                        String fileName;
                        // The base name is the text after the last slash up to the extension. For
                        // example, /a/b/clip_360_tb.mp4 gives clip_360_tb.
                        if (moviePath.endsWith(".mp4")) {
                            fileName = moviePath.substring(moviePath.lastIndexOf("/") + 1, moviePath.lastIndexOf(".mp4"));
                        } else if (moviePath.endsWith(".m3u8")) {
                            fileName = moviePath.substring(moviePath.lastIndexOf("/") + 1, moviePath.lastIndexOf(".m3u8"));
                        } else if (moviePath.contains(".")) {
                            fileName = moviePath.substring(moviePath.lastIndexOf("/") + 1, moviePath.lastIndexOf("."));
                        } else {
                            // With no dot, the whole last path segment is used.
                            fileName = moviePath.substring(moviePath.lastIndexOf("/") + 1, moviePath.length());
                        }

                        defaultSwitches = new ArrayList();
                        CameraSwitch mobileSwitch = new CameraSwitch();
                        mobileSwitch.Id = 0;
                        mobileSwitch.StartTime = 0;
                        mobileSwitch.hRot = 0.0F;
                        mobileSwitch.vRot = 0.0F;
                        mobileSwitch.FlatFilmDistance = 1.0F;
                        mobileSwitch.FlatFilmScale = 1.0F;
                        mobileSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                        mobileSwitch.isForceVR = false;
                        mobileSwitch.Fov = 65.0F;
                        mobileSwitch.isForceVRot = false;
                        mobileSwitch.Platform = "mobile";
                        mobileSwitch.isEnabled = true;
                        CameraSwitch vrSwitch = new CameraSwitch();
                        vrSwitch.Id = 0;
                        vrSwitch.StartTime = 0;
                        vrSwitch.hRot = 0.0F;
                        vrSwitch.vRot = 0.0F;
                        vrSwitch.FlatFilmDistance = 1.0F;
                        vrSwitch.FlatFilmScale = 1.0F;
                        vrSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                        vrSwitch.isForceVR = false;
                        vrSwitch.Fov = 65.0F;
                        vrSwitch.isForceVRot = false;
                        vrSwitch.Platform = "mobilevr";
                        vrSwitch.isEnabled = true;
                        // Suffix checks ignore case. For example, clip_ff gives VIDEO_FLAT - 1,
                        // clip_360_tb gives VIDEO_3D360TB - 1 and clip_360 gives VIDEO_360 - 1,
                        // and any other name also gets VIDEO_360 - 1.
                        if (fileName.toLowerCase().endsWith("_ff")) {
                            mobileSwitch.Type = ProjectionTypes.VIDEO_FLAT - 1;
                            vrSwitch.Type = ProjectionTypes.VIDEO_FLAT - 1;
                        } else if (fileName.toLowerCase().endsWith("_360_tb")) {
                            mobileSwitch.Type = ProjectionTypes.VIDEO_3D360TB - 1;
                            vrSwitch.Type = ProjectionTypes.VIDEO_3D360TB - 1;
                        } else if (fileName.toLowerCase().endsWith("_360")) {
                            mobileSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                            vrSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                        } else {
                            mobileSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                            vrSwitch.Type = ProjectionTypes.VIDEO_360 - 1;
                        }

                        defaultSwitches.add(mobileSwitch);
                        defaultSwitches.add(vrSwitch);
                        this.cameraSwitches = defaultSwitches;
                    }
                }

                // Behaviour flags and the remaining event lists are copied from the parser.
                // onComplete, back-button and return behaviours, and actions go straight onto the
                // shared helper.
                this.videoHelper.onComplete = this.eventParser.getOnComplete();
                this.forcePerspectiveOnSeek = this.eventParser.shouldForcePerspectiveOnSeek();
                this.branchMixedMedia = this.eventParser.isBranchMixedMedia();
                this.oldScaling = this.eventParser.isOldScaling();
                this.cameraTweens = this.eventParser.getAllCameraTweens(lang);
                this.pMasks = this.eventParser.getAllFades2(lang);
                this.pips = this.eventParser.getAllPiPs(lang);
                this.overlays = this.eventParser.getAllOverlays(lang);
                this.hitBoxes = this.eventParser.getAllHitBoxes(lang);
                this.texts = this.eventParser.getAllTexts(lang);
                this.videoHelper.backButtonBehaviours = this.eventParser.getAllBackButtonBehaviours(lang);
                this.videoHelper.returnBehaviours = this.eventParser.getAllReturnBehaviours(lang);
                this.videoHelper.actions = this.eventParser.getAllActions(lang);
            }

            String assetsFolder = this.videoHelper.resourceInfo.assets_folder;
            // Receives overlays and PiPs with the local and remote asset folders and both branch
            // paths. It runs whether or not a parser loaded, so those lists may be null here.
            EventHelper.parseDownloadableEvents(this.overlays, this.pips, this.videoHelper.playedBranchIds, assetsFolder, branchPath, this.videoHelper.resourceInfo.remote_assets_folder, branchFolder, this);
            EventHelper.emptyOverlay();
            EventHelper.emptyOverlay();
            EventHelper.emptyAction();
            EventHelper.emptyAction();
        } catch (Exception e) {
            // Any failure in parsing or asset handling is logged, and the task still goes on to
            // return TRUE.
            Log.e("DownloadResourcesTask", "add hotspots, overlay, etc failed: " + e.getMessage());
        }

        // Subtitles load outside the event try block, so they are tried even after an event
        // failure.
        this.subtitles = EventHelper.loadSubtitles(this.videoHelper.activity, this.videoHelper.resourceInfo.subtitle_location, branchFolder, branchPath, this);
        // A still branch's background image is fetched only when its location is non-empty.
        if (this.videoHelper.isStillBranch && !TextUtils.isEmpty(this.videoHelper.resourceInfo.still_branch_background_location)) {
            this.videoHelper.stillBranchBackground = EventHelper.downloadBackgroundImage2(this.videoHelper.resourceInfo.still_branch_background_location, branchPath, this);
        }

        return Boolean.TRUE;
    }
}
