/*
 * Declares the Java side of the native rendering and playback engine as static native methods,
 * plus one empty Java method. A session starts with create(), which returns a long, and that long
 * is passed back as the first argument of every other native call here, through to destroy. The
 * calls fall into groups: setup and teardown, per-frame view and matrix input, rendering, timeline
 * events and subtitles, menu and dialog control, playback, and heatmap recording. The native
 * library behind these methods is not part of this class.
 */
package com.obvirio.liquidcinemasdk;

import com.obvirio.liquidcinemasdk.events.BackendStatus;
import com.obvirio.liquidcinemasdk.events.CameraSwitch;
import com.obvirio.liquidcinemasdk.events.CameraTween;
import com.obvirio.liquidcinemasdk.events.Fade;
import com.obvirio.liquidcinemasdk.events.HitBox;
import com.obvirio.liquidcinemasdk.events.Overlay;
import com.obvirio.liquidcinemasdk.events.PiP;
import com.obvirio.liquidcinemasdk.events.SubtitleItem;
import com.obvirio.liquidcinemasdk.events.Text;
import com.obvirio.liquidcinemasdk.events.UserInfoJni;
import com.obvirio.liquidcinemasdk.events.VideoInfo;

import java.util.ArrayList;

/**
 * Turns off the Android lint check that every native method has a matching C function, so
 * declarations whose function lint cannot find raise no warning.
 */
@SuppressWarnings("JniMissingFunction")
public final class MainJNI {

    //region native methods
    public static native long create();
    /**
     * Takes the handle from create together with a media source type and a quality value, and
     * returns an int result.
     */
    public static native int Init(final long ptr, final int mediaSourceType, final int quality);
    public static native void Update(final long ptr, final int requestedHRot, final boolean changeCameraSwitch, final int requestedVRot);
    /**
     * Takes the same handle as the other calls and returns an int; once a session is torn down,
     * its handle is not meant to be passed to the other methods.
     */
    public static native int destroy(long ptr);
    public static native void RenderBackground(long ptr, int w, int h, final String path, float fade);
    public static native void RenderBlack(long ptr, int isVR);
    public static native void setViewport(long ptr, int x, int y, int width, int height);
    /**
     * The matrix crosses into native code as a plain float array, with no size check on the Java
     * side.
     */
    public static native void setProjectionMatrix(long ptr, float[] matrix);
    /**
     * The whole texture list crosses in one call, as a Java ArrayList of TextureInterface objects.
     */
    public static native void AddTextures(final long ptr, ArrayList<TextureInterface> textureList);
    public static native void SetUseContoller(long ptr, boolean use);
    public static native void setControllerTransform(long ptr, float[] head, float[] transform);
    /**
     * GetHRot and GetVRot return the two rotation values singly, while GetViewMatrix returns them
     * already combined into a float array.
     */
    public static native float GetHRot(long ptr);
    public static native float GetVRot(long ptr);
    public static native float[] GetViewMatrix(long ptr);
    public static native void BranchingFadeOn(long ptr);
    public static native void SetBranchMixedMedia(long ptr, boolean mixed);
    public static native void SetIsBranching(long ptr, boolean isBranching);
    public static native void StartBranchingFade(long ptr, boolean isMedia);
    /**
     * Returns an int for the branch event; CancelBranchEvent is the matching call that drops a
     * pending one.
     */
    public static native int GetBranchEvent(long ptr);
    public static native void CancelBranchEvent(long ptr);
    public static native void ShowNextMovie(long ptr, boolean show);
    public static native void setMovieFPS(long ptr, float fps);
    public static native void SetStillMenu(long ptr, boolean still);
    public static native void setScreenSize(long ptr, int width, int height);
    public static native void setMovieSize(long ptr, int width, int height);
    public static native void setFont(long ptr, final String jsonPath, final String fontPath, final int[] colors);
    public static native void SetCamera(long ptr, float hrot, float vrot, int xmlMode);
    //endregion native methods

    public static void doNothing() {}

    /**
     * The boolean chooses whether overlays are cleared along with everything else.
     */
    public static native void clear(final long ptr, final boolean includeOverlay);
    public static native void setXMLFPS(final long ptr, float fps);
    public static native void SetMovieDuration(final long ptr, int duration);
    public static native void SetMovieName(final long ptr, final String name);
    public static native void SetMovieLoaded(final long ptr, final boolean loaded);
    public static native void SetUserInfo(final long ptr, final UserInfoJni userInfo);
    public static native void setCopyFrameAll(final long ptr, boolean all);


    /**
     * Each add method hands one object from the events package to the native side for the given
     * handle; the Java object is passed as it is.
     */
    public static native void addText(final long ptr, Text text);
    public static native void addTween(final long ptr, CameraTween tween);
    public static native void addFade(final long ptr, Fade fade);
    public static native void addOverlay(final long ptr, Overlay overlay);
    public static native void addCameraSwitch(final long ptr, CameraSwitch cameraSwitch);
    public static native void addPiP(final long ptr, PiP pip);
    /**
     * Picture-in-picture textures and their matrices are keyed by a String name, and
     * OnPiPVideoComplete uses the same kind of name.
     */
    public static native void setPiPTexture(final long ptr, final String name, final int texId);
    public static native void setPiPTextureMatrix(final long ptr, final String name, float[] matrix);
    public static native void addSubTitle(final long ptr, SubtitleItem subTitle);
    /**
     * The flat setter takes three language values, while both VR variants below take a fourth one,
     * for Portuguese.
     */
    public static native void setSubtitle(final long ptr, float english, float spanish, float french);
    public static native void setSubtitleVR(final long ptr, float english, float spanish, float french, float portuguese);
    public static native void setSubtitleFlatVR(final long ptr, float english, float spanish, float french, float portuguese);
    public static native void subtitleEnable(final long ptr, boolean enabled);
    public static native void addHitBox(final long ptr, HitBox hitBox);
    public static native void OnPiPVideoComplete(final long ptr, final String name);
    public static native void ShowHitBox(final long ptr, boolean show, boolean activate);
    public static native void resetDragCamera(final long ptr);
    public static native void nativeShowNextPage(final long ptr);
    public static native void nativeShowPreviousPage(final long ptr);
    public static native void nativeGotoMainPage(final long ptr);
    public static native void menuShowRefreshMenuBtn(final long ptr, boolean shouldShow);
    public static native void menuShowRefreshProjectBtn(final long ptr, boolean shouldShow);
    public static native void nativeOnRecenterHeadTracker(final long ptr);
    public static native void nativeSetCurrentVideoPlayTime(final long ptr, final int videoPlayTime);
    public static native void nativeExecuteForcePerspective(final long ptr, final float newHRot, final float newVRot, final boolean doUpdate, final boolean immediate, final int stage);
    public static native void nativeDownloadStatus(final long ptr, final int id, final int downloadCallId, final int progress);
    public static native void nativeSkipCameraSwitch(final long ptr, final boolean skipCameraSwitch);
    public static native void nativeSkipEvents(final long ptr, final boolean skipEvents);
    public static native void nativeEnableVRTimeline(final long ptr);
    /**
     * Each heatmap getter returns raw bytes rather than a Java String, so any decoding happens in
     * the caller.
     */
    public static native byte[] HeatmapGetCountString(final long ptr); //String output
    public static native byte[] HeatmapGetTimeString(final long ptr); //String output
    public static native byte[] HeatmapGetHRotString(final long ptr); //String output
    public static native byte[] HeatmapGetVRotString(final long ptr); //String output
    public static native byte[] HeatmapGetIsVRString(final long ptr); //String output
    public static native void ShowMessageBox(final long ptr, final String txt1, final String txt2, final String txt3);
    /**
     * GetDialogClicked and GetMenuState return bare ints, which the caller has to interpret.
     */
    public static native int GetDialogClicked(final long ptr);
    public static native int GetMenuState(final long ptr);
    public static native void setVideoTexture(final long ptr, int texId);
    public static native void setTextureMatrix(final long ptr, float[] transform);
    public static native void SetIsVR(final long ptr, boolean isVR);
    public static native void SetShowNavigation(long ptr, boolean show);
    public static native void SetShowUserInfo(long ptr, boolean showUserInfo);
    public static native void SetShowActivationLogout(long ptr, boolean showActivationLogout);
    public static native void ShowSixgridMenuEmptyMessage(final long ptr, final String message);
    public static native void HideSixgridMenuEmptyMessage(final long ptr);
    /**
     * The handle parameter is named p here and in setDeviceOrientation, but it takes the same
     * value as ptr everywhere else.
     */
    public static native void SetUseBufferingReticle(long p, final boolean shouldUseBufferingReticle);
    public static native void SetAuthorMode(final long ptr, boolean AuthorMode);
    public static native void setDeviceOrientation(long p, int orientation);
    public static native void pause(final long ptr);
    public static native void play(final long ptr);
    public static native void SetVolume(final long ptr, float vol);
    public static native void reset(final long ptr, boolean seekToZero);
    public static native void SetPlaying(final long ptr, boolean playing);
    /**
     * Called once for each eye, and the int selects which eye is drawn.
     */
    public static native void render(final long ptr, final int eye);
    public static native float GetVolume(final long ptr);
    public static native float GetSeekValue(final long ptr);
    public static native void dragCamera(final long ptr, final float dx, final float dy);
    public static native void setViewMatrix(final long ptr, float[] view);
    public static native void setHeadMatrix(final long ptr, float[] head);
    public static native void SetNextMovieTitle(final long ptr, final String nextMovieTitle);
    public static native void DoForcePerspective(final long ptr);
    public static native void SetForcePerspectiveOnSeek(final long ptr, final boolean on);
    public static native void SetUseTimecode(final long ptr, boolean useTimecode);
    public static native void nativeScreenTapPressed(final long ptr, float x, float y);
    /**
     * Video info is stored per list position, and nativeSetVideoInfoFinished ends that sequence of
     * calls.
     */
    public static native void nativeSetVideoInfo(final long ptr, final int position, VideoInfo videoInfo);
    public static native void nativeSetVRMenuTitleTexture(final long ptr, final int videoTexId, final int width, final int height, float x, float y);
    public static native void nativeSetVideoInfoFinished(final long ptr);
    public static native void nativeSetVideoFileSize(final long ptr, final int position, final String size);
    public static native void nativeSetOldScaling(final long ptr, final boolean oldScaling);
    /**
     * Returns a BackendStatus object that native code builds, not a primitive value.
     */
    public static native BackendStatus GetBackendStatus(final long ptr);
    public static native void HeatmapStart(final long ptr);
    public static native void HeatmapStop(final long ptr);
    public static native void HeatmapSetInterval(final long ptr, final float interval);
}
