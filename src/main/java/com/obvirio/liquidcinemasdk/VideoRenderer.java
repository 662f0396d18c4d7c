/*
 * Draws video for a GvrView by feeding Android SurfaceTextures into native rendering through
 * MainJNI, using the handle made in the constructor. A renderer reset builds the main external
 * video texture and its surface. A title change builds one more texture, SurfaceTexture and
 * Surface per branch, kept in the pip maps and replaced when the same branch comes again.
 * onNewFrame stores the head pose, onFrameSetup passes it to native code, and onDrawEye passes
 * per-eye matrices and the viewport and chooses what to draw. Texture creation runs under
 * mTextureLock, and surfaces are handed to the main thread through appExecutors.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.example.android.architecture.blueprints.todoapp.util.AppExecutors;
import com.google.vr.sdk.base.Eye;
import com.google.vr.sdk.base.GvrView;
import com.google.vr.sdk.base.HeadTransform;
import com.google.vr.sdk.base.Viewport;

import javax.microedition.khronos.egl.EGLConfig;

public class VideoRenderer extends BaseRenderer implements GvrView.StereoRenderer
{
	public VideoRenderer(final Activity pActivity, final VideoActivityInterface pActivityInterface, final VideoHelper pVideoHelper)
	{
		super(pActivity, pActivityInterface, pVideoHelper);
		// Native handle that every MainJNI call in this class takes first.
		nativeHandle = MainJNI.create();
	}

	@Override
	final void onGlReady() { activityInterface.updateVolumeBar(); }

	/*
	* Renderer Callbacks
	* */
	@Override
	public void onSurfaceCreated(EGLConfig eglConfig)
	{
		initOpenGl();
	}

	@Override
	final void onRendererReset()
	{
		synchronized (mTextureLock)
		{
			// The previous texture is deleted first; a zero id means none exists yet.
			if (videoTextureId != 0)
				GLES20.glDeleteTextures(1, new int[]{ videoTextureId }, 0);

			try
			{
				final int [] textures = new int[1];

				// Cleared before generation so that, if a step below throws, the already deleted
				// id is not kept and deleted again on the next reset.
				videoTextureId = 0;
				GLES20.glGenTextures(1, textures, 0);

				videoTextureId = textures[0];
				// The external OES target is required for a texture that a SurfaceTexture writes
				// into.
				GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, videoTextureId);
				GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

				surfaceTexture = new SurfaceTexture(videoTextureId);
				surfaceTexture.setOnFrameAvailableListener(this);
				surface = new Surface(surfaceTexture);

				// RendererRunnable is posted to the main thread; this method does not wait for it
				// to run.
				appExecutors.mainThread().execute(new RendererRunnable(this));

				final float[] mTransformMatrix = new float[16];
				surfaceTexture.getTransformMatrix(mTransformMatrix);

				MainJNI.setTextureMatrix(nativeHandle, mTransformMatrix);
				MainJNI.setVideoTexture(nativeHandle, videoTextureId);

				final Display display = ((WindowManager)activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
				final int screenRotation = display.getRotation();
				// The display rotation is one of Surface.ROTATION_0 to ROTATION_270 (0 to 3),
				// telling native code how the screen is turned.
				MainJNI.setDeviceOrientation(nativeHandle, screenRotation);
				MainJNI.setCopyFrameAll(nativeHandle, false);
				Log.e("testpip", "createVideoTextureInOpenGlThread");
			}

			catch (Exception e) { Log.e(TAG, "createVideoTexture() error: " + e.getMessage()); }
		}
	}

	@Override
	final void onTitleChanged(final String pBranch)
	{
		synchronized (mTextureLock)
		{
			try
			{
				final int [] textures = new int[1];

				// Releases any texture, Surface and SurfaceTexture already held for this branch,
				// so a repeated title replaces them instead of adding more.
				loadBranchBackground(pBranch);
				GLES20.glGenTextures(1, textures, 0);

				final int textureId = textures[0];

				GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
				GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
				GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

				final SurfaceTexture SurfaceTexture = new SurfaceTexture(textureId);
				// Frames on this branch's texture call markPipFrameReady with this SurfaceTexture,
				// separately from the main video's listener.
				SurfaceTexture.setOnFrameAvailableListener(t -> onVideoFrameAvailable(t));

				final Surface surface = new Surface(SurfaceTexture);

				appExecutors.mainThread().execute(new SurfaceRunnable(this, surface));

				Log.e("test226", "create texture for " + pBranch);
				// The three maps are keyed by branch name, while native code below is keyed by the
				// branch controller's uuid.
				pipSurfaces.put(pBranch, surface);
				pipTextureIds.put(pBranch, textureId);
				pipSurfaceTextures.put(pBranch, SurfaceTexture);

				MainJNI.setPiPTexture(nativeHandle, videoHelper.getBranchController().getUuid(), textureId);

				final float[] mTransformMatrix = new float[16];
				SurfaceTexture.getTransformMatrix(mTransformMatrix);
				MainJNI.setPiPTextureMatrix(nativeHandle,  videoHelper.getBranchController().getUuid(), mTransformMatrix);
			}

			catch (Exception e) { Log.e(TAG, "createVideoTexture() error: " + e.getMessage()); }
		}
	}

	private void onVideoFrameAvailable(final SurfaceTexture pSurfaceTexture)
	{
		markPipFrameReady(pSurfaceTexture);
	}

	final void loadBranchBackground(final String pBranchId)
	{
		// Acts only when a non-zero texture id is stored for the branch; otherwise nothing is
		// released.
		if ((pipTextureIds != null) && (pipTextureIds.containsKey(pBranchId) == true) && (pipTextureIds.get(pBranchId) != 0))
		{
			timber.log.Timber.d("test226 releaseVivTexture for " + pBranchId, new Object[0]);
			GLES20.glDeleteTextures(1, new int[]{ pipTextureIds.get(pBranchId) }, 0);
			final Surface surface = pipSurfaces.remove(pBranchId);
			if (surface != null) surface.release();
			pipTextureIds.remove(pBranchId);
			final SurfaceTexture surfaceTexture = pipSurfaceTextures.remove(pBranchId);
			if (surfaceTexture != null) surfaceTexture.release();
		}
	}

	@Override
	public void onSurfaceChanged(final int pWidth, final int pHeight)
	{
		setMaxSize(pWidth, pHeight);
	}

	@Override
	public void onNewFrame(HeadTransform pHeadTransform)
	{
		headTransform = pHeadTransform;
		// Stored for onFrameSetup, which reads it when sending the head matrix.
		drawFrame();
	}

	public final void handleDialogClick()
	{
		// Draws again outside the GvrView frame cycle; headTransform keeps its value from the last
		// onNewFrame.
		drawFrame();
	}

	@Override
	public void onDrawEye(Eye pEye)
	{
		try
		{
			// When the eye type equals StereoEye.MONOCULAR - 1, projection and view matrices are not
			// updated and native code keeps the previous ones.
			if (pEye.getType() != StereoEye.MONOCULAR - 1)
			{
				// The perspective projection uses a near plane of 0.1 and a far plane of 1000.
				MainJNI.setProjectionMatrix(nativeHandle, pEye.getPerspective(0.1f, 1000.0f));
				MainJNI.setViewMatrix(nativeHandle, pEye.getEyeView());
			}

			// The viewport is set for every eye, including the monocular case that keeps the
			// previous matrices.
			MainJNI.setViewport(nativeHandle, pEye.getViewport().x, pEye.getViewport().y, pEye.getViewport().width, pEye.getViewport().height);

			// Example: with the main page hidden, isStillBranch true and rendering false, the
			// branch background is drawn, and a non-empty pendingMessage with rendering false
			// gives the same. When none of the four conditions holds, the eye stays black until
			// cameraSwitchesAdded is true, and then native render runs.
			if ((((VideoActivityAbs)activity).getMIsMainPageShown() == true) || (videoHelper.isStillBranch == true) || (TextUtils.isEmpty(pendingMessage) == false) || (rendering == true))
			{
				//main menu is displayed
				if (((VideoActivityAbs)activity).getMIsMainPageShown() == true)
				{

					// A zero texture id means no menu background is loaded, so a black frame is
					// drawn.
					if (menuBackgroundTextureId != 0)
						MainJNI.RenderBackground(nativeHandle, pEye.getType(), menuBackgroundTextureId, "", 1.0f);
					else
						MainJNI.RenderBlack(nativeHandle, pEye.getType());
				}

				else
				{
					//show the buffering reticle over a black frame
					if (rendering == true)
					{
						MainJNI.SetUseBufferingReticle(nativeHandle, true);
						MainJNI.RenderBlack(nativeHandle, pEye.getType());
					}
					else if (rendering == false)
						MainJNI.RenderBackground(nativeHandle, pEye.getType(), branchBackgroundTextureId, "", 1.0f);
				}
			}

			else
			{
				//black frame until the video may be rendered
				if (cameraSwitchesAdded == false)
					MainJNI.RenderBlack(nativeHandle, pEye.getType());
				else
					MainJNI.render(nativeHandle, pEye.getType());
			}
		}

		catch (Exception pE)
		{
			// Errors are logged, so one failing eye does not stop the frame loop.
			Log.e(TAG, "onDrawEye() error: " + pE.getMessage());
		}
	}

	@Override
	public void onFinishFrame(Viewport pViewport)
	{
		// Sets the GL viewport and scissor from the viewport GvrView passes in after the eyes are
		// drawn.
		pViewport.setGLViewport();
		pViewport.setGLScissor();
	}

	@Override
	public void onRendererShutdown()
	{
		Log.d(TAG, "onRendererShutdown");
	}

	@Override
	final void onFrameSetup()
	{
		// Needs onNewFrame to have stored headTransform first; the 4x4 head view matrix is written
		// at offset 0 of transformMatrix.
		headTransform.getHeadView(transformMatrix, 0);
		MainJNI.setHeadMatrix(nativeHandle, transformMatrix);
	}

	/** Set while the user drags the seek bar. */
	static volatile boolean seeking = false;
	private HeadTransform headTransform;
	private String TAG = "VideoRenderer";
	private AppExecutors appExecutors = new AppExecutors();
}
