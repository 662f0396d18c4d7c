/* Stand-in for the native renderer libvideorenderer.so (the app's C++ renderer; its source is not in the
 * project): every native of MainJNI and VideoActivityAbs, returning neutral values (0, false, null, empty arrays). */
#include <jni.h>

jlong Java_com_obvirio_liquidcinemasdk_MainJNI_create(JNIEnv *e, jobject o) { return 0; }
jint Java_com_obvirio_liquidcinemasdk_MainJNI_Init(JNIEnv *e, jobject o) { return 0; }
void Java_com_obvirio_liquidcinemasdk_MainJNI_Update(JNIEnv *e, jobject o) { }
jint Java_com_obvirio_liquidcinemasdk_MainJNI_destroy(JNIEnv *e, jobject o) { return 0; }
void Java_com_obvirio_liquidcinemasdk_MainJNI_RenderBackground(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_RenderBlack(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setViewport(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setProjectionMatrix(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_AddTextures(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetUseContoller(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setControllerTransform(JNIEnv *e, jobject o) { }
jfloat Java_com_obvirio_liquidcinemasdk_MainJNI_GetHRot(JNIEnv *e, jobject o) { return 0; }
jfloat Java_com_obvirio_liquidcinemasdk_MainJNI_GetVRot(JNIEnv *e, jobject o) { return 0; }
jfloatArray Java_com_obvirio_liquidcinemasdk_MainJNI_GetViewMatrix(JNIEnv *e, jobject o) { return (*e)->NewFloatArray(e, 0); }
void Java_com_obvirio_liquidcinemasdk_MainJNI_BranchingFadeOn(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetBranchMixedMedia(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetIsBranching(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_StartBranchingFade(JNIEnv *e, jobject o) { }
jint Java_com_obvirio_liquidcinemasdk_MainJNI_GetBranchEvent(JNIEnv *e, jobject o) { return 0; }
void Java_com_obvirio_liquidcinemasdk_MainJNI_CancelBranchEvent(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_ShowNextMovie(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setMovieFPS(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetStillMenu(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setScreenSize(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setMovieSize(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setFont(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetCamera(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_clear(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setXMLFPS(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetMovieDuration(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetMovieName(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetMovieLoaded(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetUserInfo(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setCopyFrameAll(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addText(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addTween(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addFade(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addOverlay(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addCameraSwitch(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addPiP(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setPiPTexture(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setPiPTextureMatrix(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addSubTitle(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setSubtitle(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setSubtitleVR(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setSubtitleFlatVR(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_subtitleEnable(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_addHitBox(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_OnPiPVideoComplete(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_ShowHitBox(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_resetDragCamera(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeShowNextPage(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeShowPreviousPage(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeGotoMainPage(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_menuShowRefreshMenuBtn(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_menuShowRefreshProjectBtn(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeOnRecenterHeadTracker(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSetCurrentVideoPlayTime(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeExecuteForcePerspective(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeDownloadStatus(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSkipCameraSwitch(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSkipEvents(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeEnableVRTimeline(JNIEnv *e, jobject o) { }
jbyteArray Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapGetCountString(JNIEnv *e, jobject o) { return (*e)->NewByteArray(e, 0); }
jbyteArray Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapGetTimeString(JNIEnv *e, jobject o) { return (*e)->NewByteArray(e, 0); }
jbyteArray Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapGetHRotString(JNIEnv *e, jobject o) { return (*e)->NewByteArray(e, 0); }
jbyteArray Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapGetVRotString(JNIEnv *e, jobject o) { return (*e)->NewByteArray(e, 0); }
jbyteArray Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapGetIsVRString(JNIEnv *e, jobject o) { return (*e)->NewByteArray(e, 0); }
void Java_com_obvirio_liquidcinemasdk_MainJNI_ShowMessageBox(JNIEnv *e, jobject o) { }
jint Java_com_obvirio_liquidcinemasdk_MainJNI_GetDialogClicked(JNIEnv *e, jobject o) { return 0; }
jint Java_com_obvirio_liquidcinemasdk_MainJNI_GetMenuState(JNIEnv *e, jobject o) { return 0; }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setVideoTexture(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setTextureMatrix(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetIsVR(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetShowNavigation(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetShowUserInfo(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetShowActivationLogout(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_ShowSixgridMenuEmptyMessage(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_HideSixgridMenuEmptyMessage(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetUseBufferingReticle(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetAuthorMode(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setDeviceOrientation(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_pause(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_play(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetVolume(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_reset(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetPlaying(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_render(JNIEnv *e, jobject o) { }
jfloat Java_com_obvirio_liquidcinemasdk_MainJNI_GetVolume(JNIEnv *e, jobject o) { return 0; }
jfloat Java_com_obvirio_liquidcinemasdk_MainJNI_GetSeekValue(JNIEnv *e, jobject o) { return 0; }
void Java_com_obvirio_liquidcinemasdk_MainJNI_dragCamera(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setViewMatrix(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_setHeadMatrix(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetNextMovieTitle(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_DoForcePerspective(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetForcePerspectiveOnSeek(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_SetUseTimecode(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeScreenTapPressed(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSetVideoInfo(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSetVRMenuTitleTexture(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSetVideoInfoFinished(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSetVideoFileSize(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_nativeSetOldScaling(JNIEnv *e, jobject o) { }
jobject Java_com_obvirio_liquidcinemasdk_MainJNI_GetBackendStatus(JNIEnv *e, jobject o) { return NULL; }
void Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapStart(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapStop(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_MainJNI_HeatmapSetInterval(JNIEnv *e, jobject o) { }
void Java_com_obvirio_liquidcinemasdk_VideoActivityAbs_nativeSetEnv(JNIEnv *e, jobject o) { }
