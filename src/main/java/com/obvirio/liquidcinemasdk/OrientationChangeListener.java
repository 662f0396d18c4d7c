/*
 * Feeds device orientation angles to the renderer of the surface view's activity, storing each
 * angle in deviceOrientation and, in certain angle ranges, setting the renderer's orientation to 3
 * and calling changePitchYaw(true).
 */
package com.obvirio.liquidcinemasdk;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

final class OrientationChangeListener extends OrientationEventListener {
    private VideoSurfaceView surfaceView;

    OrientationChangeListener(VideoSurfaceView surfaceView, Context context, int rateType) {
        // The sensor rate is always SENSOR_DELAY_UI; the rateType argument is ignored.
        super(context, SensorManager.SENSOR_DELAY_UI);
        this.surfaceView = surfaceView;
    }

    @Override
    public final void onOrientationChanged(int orientation) {
        // Angles arriving before the renderer exists are dropped.
        if (surfaceView.activity.getMRenderer() == null) {
            return;
        }
        surfaceView.activity.getMRenderer().deviceOrientation = orientation;
        // The trigger range depends on whether the surface is pressed: for example 180 triggers
        // only while pressed, 270 triggers in both states, and 90 in neither; negative values such
        // as ORIENTATION_UNKNOWN (-1) trigger in both.
        if (surfaceView.pressed) {
            if(orientation <= 5 || orientation > 175) {
                surfaceView.activity.getMRenderer().setOrientation(3);
                surfaceView.changePitchYaw(true);
            }
        } else if (orientation > 185 && orientation <= 355 || orientation < 0) {
            surfaceView.activity.getMRenderer().setOrientation(3);
            surfaceView.changePitchYaw(true);
        }
    }
}
