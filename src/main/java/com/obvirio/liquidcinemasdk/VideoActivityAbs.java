/*
 * Sets up video playback on a GvrView surface view. onCreate inflates the layout, builds a
 * VideoHelper, configures the view, attaches a VideoRenderer built on that helper, then runs
 * onCreateInit and nativeSetEnv. onStart and onStop switch the view's touch and orientation
 * listeners on and off, and onDestroy tears the view down. A tap goes first to the subclass hook
 * customHandleTapPressed; if the hook does not consume it, the tap goes to native code and
 * restarts _hideInsertVRTimer.
 */
package com.obvirio.liquidcinemasdk;

import android.os.Bundle;

import com.google.vr.sdk.base.AndroidCompat;

import java.util.Timer;

public abstract class VideoActivityAbs extends VideoActivityCommon
{
	static
	{
		// Loaded when the class initializes, so the native nativeSetEnv is bound before onCreate
		// calls it.
		System.loadLibrary("videorenderer");
	}

	public VideoActivityAbs() { }

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before initSurfaceView, which finds video_view in it.
		setContentView(R.layout.activity_video_non_vr_mode);

		//Create helper objects
		setMVideoHelper(new VideoHelper(this, this));

		//init the surface view
		this.initSurfaceView();

		//Create the mRenderer
		setMRenderer(new VideoRenderer(this, this, getMVideoHelper()));
		// The renderer can only be attached after initSurfaceView has assigned surfaceView.
		surfaceView.setRenderer(getMRenderer());

		onCreateInit();
		nativeSetEnv();
	}

	public void initSurfaceView()
	{
		surfaceView = findViewById(R.id.video_view);
		surfaceView.setOnCloseButtonListener(new VideoActivityStarter(this));

		// Asks for 8 bits each of red, green, blue and alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		surfaceView.setEGLConfigChooser(8, 8, 8,8,16,8);
		surfaceView.setTransitionViewEnabled(true);
		// Sustained performance mode is requested only when async reprojection was enabled.
		if (surfaceView.setAsyncReprojectionEnabled(true))
			AndroidCompat.setSustainedPerformanceMode(this, true);
		surfaceView.setNeckModelEnabled(false);
		setGvrView(surfaceView);
		surfaceView.setActivity(this);
	}

	@Override
	public void recenterHeadTracker()
	{
		if (surfaceView != null)
			surfaceView.recenterHeadTracker();
	}

	@Override
	protected void onStart()
	{
		if (surfaceView != null)
			surfaceView.enableSensors();

		super.onStart();
	}

	@Override
	protected void onStop()
	{
		if (surfaceView != null)
			surfaceView.disableSensors();

		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		if (surfaceView != null)
		{
			surfaceView.destroyView();
			// Nulled so that the checks in recenterHeadTracker, onStart, onStop and
			// surfaceViewAddListeners skip the destroyed view.
			surfaceView = null;
		}
	}

	public void nativeEnabledVRTimeline()
	{
		MainJNI.nativeEnableVRTimeline(appPtr());
	}

	public void nativeSetCurrentVideoPlayTime(int pMillisecs)
	{
		MainJNI.nativeSetCurrentVideoPlayTime(appPtr(), pMillisecs);
	}

	public boolean isPlaying()
	{
		return getMVideoHelper().isPlayerPlaying();
	}

	protected final void handleScreenTap()
	{
		// On the main page a tap calls startMainActivity with mode 0. Otherwise the helper's
		// returnToMain runs.
		if (getMIsMainPageShown())
			startMainActivity(0, false, true);
		else
			getMVideoHelper().returnToMain();
	}

	@Override
	public void daydreamExitApp()
	{
		getMVideoHelper().getVideoPlayer2().release();
		finish();
	}

	@Override
	public void gvrSetTransitionViewEnabled(boolean pEnabled)
	{
		surfaceView.setTransitionViewEnabled(pEnabled);
	}

	@Override
	public void gvrSetStereoModeEnabled(boolean pEnabled)
	{
		surfaceView.setStereoModeEnabled(pEnabled);
	}

	@Override
	public abstract boolean customHandleTapPressed(float px, float py);

	@Override
	public void surfaceViewAddListeners()
	{
		if (surfaceView != null)
			surfaceView.initGestureDetectors();
	}

	@Override
	public void surfaceViewRemoveListeners() { surfaceView.releaseGestureDetectors(); }

	protected final void handleTapPressed(float px, float py)
	{
		if (customHandleTapPressed(px, py))
			return;

		MainJNI.nativeScreenTapPressed(appPtr(), px, py);

		// The previous timer is cancelled before the field is overwritten, so its thread is
		// stopped rather than left running.
		if (_hideInsertVRTimer != null)
			tapPressedTimerCancel();

		try
		{
			_hideInsertVRTimer = new Timer("HideInsertVRTimer");
			getExecutors().mainThread().execute(new VideoHelperRefresher(this));
		}
		catch (Exception pE){ }
	}

	@Override
	public void tapPressedTimerCancel()
	{
		if (_hideInsertVRTimer != null)
		{
			_hideInsertVRTimer.cancel();
			_hideInsertVRTimer.purge();
			_hideInsertVRTimer = null;
		}
	}

	private VideoSurfaceView surfaceView = null;
	private Timer _hideInsertVRTimer;

	public native void nativeSetEnv();
}
