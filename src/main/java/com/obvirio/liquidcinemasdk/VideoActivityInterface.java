/*
 * Declares the callbacks that renderers and helpers use to reach the hosting video activity. They
 * cover menu and download handling, playback navigation, message boxes, head orientation,
 * analytics and GVR view control. VideoActivityAbs passes itself as this interface to
 * VideoRenderer, which keeps it as activityInterface. VideoActivityAbs implements several of these
 * methods by forwarding to its VideoSurfaceView or to MainJNI.
 */
package com.obvirio.liquidcinemasdk;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;

public interface VideoActivityInterface
{
	void 					executeForcePerspective(float yaw, float pitch, boolean hard, boolean emulator, int mode);
	void 					doForcePerspective();
	void 					handleDownloadButtonClickImp(int pos);
	void 					handleUpdateAssetButtonClickImp(int pos);
	void 					updateGridViewDataImp();
	void 					gotoMainPageJniInit();
	String 					getDownloadCancelDialogMessage();

	void 					playNextVideo();
	void 					playPreviousVideo();
	void 					setCurrentPlayVideoPosition(int pMillisecs);
	boolean 				isShowDownloadCancelMessage();

	void 					handleMessageBoxNoPressed();
	void 					handleMessageBoxYesPressed();
	void 					showMessageBox(String message, boolean showButtons, String yesText, String noText, int type);
	/**
	 * Returning true consumes the tap: VideoActivityAbs.handleTapPressed then skips the native tap
	 * handler and the timer restart.
	 */
	boolean 				customHandleTapPressed(float px, float py);

	GLTexture showLogoOnMainPage();
	float[] getDirection();
	float[] getOrientation();
	Bitmap getSixGridMenuBackgroundImage(int position);
	String getAppId();

	float getHRot();
	float getVRot();

	void					startMainActivity(int startMode, boolean addVideoID, boolean clearTop);
	void startUpNextActivity(int startMode, boolean addVideoID, boolean clearTop);
	void 					backButtonImp();

	boolean 				isThisProjectComplete(String projectID);
	boolean 				isProjectDownloaded(String theProjectNumber);
	Typeface 				loadTypeface();
	void 					gotoMainPage(boolean pFromVideo);

	void   	onAnalyticVideoCreate(String pTitle, ConstantLc.VideoType pVideoType);
	void 	onAnalyticVideoStart();
	void 	onAnalyticVideoStop();
	void 	pauseAllDownloads();
	void 	stopAllDownloads();
	boolean getIsMainPageShown();
	boolean getIsAppClosing();
	/**
	 * Native application handle passed as the first argument of MainJNI calls such as
	 * nativeScreenTapPressed.
	 */
	long    appPtr();
	void    downloadPosterAddProjectsToNatives(boolean scalePoster, boolean GPU);
	void    skipEvents(boolean skip);
	void setCamera(float h, float v, int idx);
	void daydreamExitApp();
	void gvrSetTransitionViewEnabled(boolean pEnabled);
	void            gvrSetStereoModeEnabled(boolean pEnabled);
	void setSystemVolumeFromNative(float percent);
	void skipCameraSwitch(boolean pSkip);
	/**
	 * VideoRenderer calls this from onGlReady once GL is ready.
	 */
	float updateVolumeBar();
	/**
	 * VideoActivityAbs maps these to creating and releasing the surface view's gesture detectors
	 * and orientation listener.
	 */
	void            surfaceViewAddListeners();
	void            surfaceViewRemoveListeners();
	void	destroyTexture(boolean vertical);
	/**
	 * VideoSdkActivity implements this as a no-op.
	 */
	void eStatSending(String pModel,
			String pToken,
			int pEndPage,
			String pProjectTitle,
			int pProjectID,
			int pProjectTypeId,
			int pCommand,
			int pClickPos,
			LcProjectInfo proj,
			boolean pIsMainPage,
			boolean pIsCollection,
			boolean pIsBranchPlaylists);

	void onEnterSixGridMenu();
	void onLeaveSixGridMenu();
}
