/*
 * Turns gestures on a VideoSurfaceView into calls on its activity: a long press recentres the
 * controller, a confirmed single tap reports a position to handleTapPressed, and flings are
 * ignored.
 */
package com.obvirio.liquidcinemasdk;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    private VideoSurfaceView surfaceView;

    GestureListener(VideoSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (surfaceView.activity != null) {
            surfaceView.activity.onControllerRecentered();
        }
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent e) {
        // The tap position is read from surfaceView.touchStartX and touchStartY rather than from
        // the event, so those fields must already hold the touch-down point.
        Log.e("VideoSurfaceView", "onSingleTapConfirmed: X: " + surfaceView.touchStartX + " Y: " + surfaceView.touchStartY);

        if (surfaceView.activity != null) {
            surfaceView.activity.handleTapPressed(surfaceView.touchStartX, surfaceView.touchStartY);
        }
        return true;
    }
}
