/*
 * Handles pinch gestures on a VideoSurfaceView: onScale does nothing in stereo mode or for flat
 * video, and otherwise marks the surface's touchState as ZOOM.
 */
package com.obvirio.liquidcinemasdk;

import android.view.ScaleGestureDetector;

public final class PinchZoomListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private VideoSurfaceView surfaceView;

    public PinchZoomListener(VideoSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on delivering onScale calls for this gesture.
        return true;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Returning true reports the event as handled even though no state changes in these modes.
        if (true == surfaceView.getStereoModeEnabled() || ProjectionTypes.VIDEO_FLAT == surfaceView.activity.getMRenderer().projectionType) {
            return true;
        }
        surfaceView.touchState = TouchMode.ZOOM;
        // With a factor of exactly 1 returning false tells the detector not to reset its reference
        // span, so later factors accumulate from it.
        if (detector.getScaleFactor() == 1f) {
            return false;
        }
        float firstScale = VideoSurfaceView.dragScale;
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {}
}
