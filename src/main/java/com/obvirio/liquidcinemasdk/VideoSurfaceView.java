/*
 * Extends GvrView with touch and orientation input. The gesture and pinch detectors see each touch
 * first, and a one-finger drag outside stereo mode pans the camera through MainJNI.dragCamera on
 * the renderer's native handle. initGestureDetectors creates the detectors and an orientation
 * listener together, and releaseGestureDetectors drops them together; the owning VideoActivityAbs
 * calls these from onStart, onStop and onDestroy. Drag state lives in touchState and
 * touchStartX/Y, which are updated on each move, so each drag step sends only the movement since
 * the last event.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Context;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.ScaleGestureDetector;

import com.google.vr.sdk.base.GvrView;

public class VideoSurfaceView extends GvrView
{
    public VideoSurfaceView(Context context)
    {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Only this constructor, the one layout inflation uses, requests an OpenGL ES 2.0 context.
        this.setEGLContextClientVersion(2);
    }

    protected final void setActivity(VideoActivityAbs pActivity)
    {
        // Must be set before a drag move, which reads the renderer from this activity.
        activity = pActivity;
    }

    static float dragScale = 0.5f;

    protected final void enableSensors()
    {
        initGestureDetectors();
    }

    protected final void disableSensors()
    {
        releaseGestureDetectors();
    }

    protected final void initGestureDetectors()
    {
        // Each call builds new detectors and a new orientation listener, all reporting to this
        // view.
        scaleDetector = new ScaleGestureDetector(getContext(), new PinchZoomListener(this));
        gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
        orientationListener = new OrientationChangeListener(this, getContext(), SensorManager.SENSOR_DELAY_UI);

        // The orientation listener is enabled only when the device can report orientation.
        if (true == orientationListener.canDetectOrientation())
            orientationListener.enable();
    }

    protected final void releaseGestureDetectors()
    {
        // The listener is disabled before its reference is dropped, so it stops receiving sensor
        // updates.
        if (orientationListener != null)
            orientationListener.disable();

        orientationListener = null;
        scaleDetector = null;
        gestureDetector = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e)
    {
        // GvrView handles the event first, whatever happens below.
        super.onTouchEvent(e);

        try
        {
            // The pinch detector only sees events the gesture detector did not consume. A null
            // gestureDetector, as after releaseGestureDetectors, throws here, and the error is
            // caught below.
            if (gestureDetector.onTouchEvent(e) == false)
            {
                if (scaleDetector != null)
                    scaleDetector.onTouchEvent(e);
            }

            switch (e.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN:
                {
                    // A drag starts only from NONE, so a second ACTION_DOWN during a drag keeps
                    // the original start point.
                    if (TouchMode.NONE == touchState)
                    {
                        touchState = TouchMode.DRAG;
                        touchStartX = e.getX();
                        touchStartY = e.getY();
                    }
                    invalidate();
                    return true;
                }

                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Lifting any finger ends the drag.
                    touchState = TouchMode.NONE;
                    invalidate();
                    return true;

                case MotionEvent.ACTION_MOVE:
                {
                    // Dragging is ignored in stereo mode, and the event is then reported as not
                    // handled.
                    if ((true != super.getStereoModeEnabled()) && (TouchMode.DRAG == touchState))
                    {
                        final float curX = e.getX();
                        final float curY = e.getY();

                        final BaseRenderer mRenderer = activity.getMRenderer();

                        float ddx = (curX - touchStartX);
                        float ddy = (curY - touchStartY);
                        final float rot = 0;
                        // With rot fixed at 0, cos is 1 and sin is 0, so dx = -ddx/2 and dy =
                        // -ddy/2. A move of 40 px right and 10 px down sends (-20, -5).
                        float dx = -(ddx * (float) Math.cos(-rot) - ddy * (float) Math.sin(-rot)) * 0.5f;
                        float dy = -(ddx * (float) Math.sin(-rot) + ddy * (float) Math.cos(-rot)) * 0.5f;

                        Log.e("VideoRenderer",
                                String.format("Delta : (%.2f, %.2f), mScreenRotation: %.1f, rotation : %.1f,  Corrected Delta : (%.2f, %.2f)",
                                        ddx,
                                        ddy,
                                        mRenderer.volume,
                                        rot,
                                        dx, dy));

                        MainJNI.dragCamera(mRenderer.nativeHandle, dx, dy);
                        // The start point moves to the current point, so the next move sends only
                        // its own increment.
                        touchStartX = curX;
                        touchStartY = curY;
                        invalidate();
                        return true;
                    }
                    else
                        return false;
                }
            }
        }

        catch (Exception pE)
        {
            Log.e(TAG, "onTouchEvent error: " + pE.getMessage());
        }

        // Reached for other actions, such as a second finger going down, and after a caught error.
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /** The device was turned over: later orientation readings are judged from the turned side. */
    final void changePitchYaw(boolean turned)
    {
        pressed = turned;
    }

    public final void destroyView()
    {
        // Called from VideoActivityAbs.onDestroy; it also stops the orientation listener.
        destroyDrawingCache();
        releaseGestureDetectors();
    }

    VideoActivityAbs activity;
    private final String TAG = "VideoSurfaceView";
    boolean pressed = false;
    float touchStartX;
    float touchStartY;
    private int lastOrientation = OrientationChangeListener.ORIENTATION_UNKNOWN;
    private OrientationEventListener orientationListener;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;
    /**
     * Holds TouchMode.NONE or TouchMode.DRAG, as set in onTouchEvent.
     */
    int touchState = TouchMode.NONE;
}
