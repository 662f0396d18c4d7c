/*
 * Runs the video player as an SDK entry point. onCreate turns a scene list from the intent into a
 * single-project linear playlist, then hands over to VideoActivityAbs. Every other override is
 * empty or returns false or null, so menus, downloads, analytics, grid pages, navigation and
 * collections do nothing in this activity.
 */
package com.obvirio.liquidcinemasdk;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;

import com.obvirio.liquidcinemasdk.data.LcProjectInfo;
import com.obvirio.liquidcinemasdk.data.LcResourceInfo;

import org.jetbrains.annotations.Nullable;
import org.matomo.sdk.Tracker;

import java.util.ArrayList;

public class VideoSdkActivity extends VideoActivityAbs
{
	/**
	 * The SDK hands its scenes over as "video_info"; the player plays ConstantLc.mLinearItems at
	 * extra_linear_position, so the scenes become the one project of that list.
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		// Without this extra, the static playlist and the intent are left untouched, and the base
		// activity starts from the intent as given.
		ArrayList<LcResourceInfo> videoInfo = getIntent().getParcelableArrayListExtra("video_info");
		if (videoInfo != null)
		{
			LcProjectInfo project = new LcProjectInfo();
			project.branchVideoInfo = videoInfo;
			// A new static list replaces any earlier one, so the shared playlist now holds exactly
			// this project at index 0.
			ConstantLc.mLinearItems = new ArrayList<>();
			ConstantLc.mLinearItems.add(project);
			// Written on the same intent before super.onCreate so the base activity sees them;
			// position 0 is the project just added.
			getIntent().putExtra("extra_show_video_or_main", "video").putExtra("extra_linear_position", 0);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean openCollection(int position)
	{
		// No collection opens; false is returned for every position.
		return false;
	}

	@Override
	public void closeCollection() {}

	@Override
	public void openDetailPage(int position) {}

	@Override
	public void handleDownloadButtonClickImp(int position) {}

	@Override
	public void handleUpdateAssetButtonClickImp(int position) {}

	@Override
	public void updateGridViewDataImp() {}

	@Override
	public void sixtogkenValidate(String result) {}

	@Override
	public void gotoMainPageJniInit() {}

	@Override
	public void gotoMainPage(boolean pFromVideo) {}

	@Override
	public void downloadPosterAddProjectsToNatives(boolean scalePoster, boolean GPU) {}

	@Override
	public void onAnalyticVideoCreate(String pTitle, ConstantLc.VideoType pVideoType) {}

	@Override
	public void onAnalyticVideoStart() {}

	@Override
	public void onAnalyticVideoStop() {}

	@Override
	public void onEnterSixGridMenu() {}

	@Override
	public void onLeaveSixGridMenu() {}

	@Override
	public void logout() {}

	@Override
	public void OnEntitlementCheckCallback(boolean entitled) {}

	@Override
	public GLTexture showLogoOnMainPage() { return null; }

	@Override
	public  void initSixGrid() {}

	/**
	 * Returns null for every index; the project built in onCreate is held in
	 * ConstantLc.mLinearItems instead.
	 */
	@Override
	public LcProjectInfo getLcProjectInfo(final int pIndex) { return null; }

	@Override
	public void loadProject(){}

	@Override
	public void cancelPreviousJsonDownload() { }

	@Override
	public String getDownloadCancelDialogMessage() { return null; }

	@Override
	public Bitmap getSixGridMenuBackgroundImage(int pIndex) { return null; }

	@Override
	public Typeface loadTypeface() { return null; }

	@Override
	public void getProjectSize(int pPosition) { }

	/**
	 * With this left empty, a screen tap while the main page is shown does nothing, because
	 * VideoActivityAbs.handleScreenTap calls it.
	 */
	@Override
	public void startMainActivity(int startMode, boolean addVideoID, boolean clearTop) { }

	@Override
	public void startUpNextActivity(int startMode, boolean addVideoID, boolean clearTop) { }

	@Override
	public boolean isDownloadingGoing() { return false; }

	@Override
	public void pauseAllDownloads() { }

	@Override
	public void alterPauseDownloading() { }

	@Override
	public void eStatSending(
			String pModelTitle,
			String pToken,
			int pCommand,
			String pProjectTitle,
			int pProjectPos,
			int pPosition,
			int pLevel,
			int pAction,
			LcProjectInfo pProjectInfo,
			boolean pIsLastActivity,
			boolean pIsCollection,
			boolean pIsBranchPlaylists) { }

	@Override
	public void playNextVideo() { }

	@Override
	public void playPreviousVideo() {  }

	@Override
	public void setCurrentPlayVideoPosition(int pMillisecs) { }

	@Override
	@Nullable
	public Tracker getMatomoTracker() { return null; }

	@Override
	public boolean isShowDownloadCancelMessage() { return false; }

	@Override
	public void stopAllDownloads(){};

	@Override
	public String getAppId() { return null; }

	@Override
	public boolean isThisProjectComplete(String projectID) { return false; }

	@Override
	public boolean isProjectDownloaded(String theProjectNumber) { return false; }

	@Override
	public boolean customHandleTapPressed(float px, float py)
	{
		// Returning false lets every tap reach native code through handleTapPressed and restart
		// the hide timer.
		return false;
	}
}
