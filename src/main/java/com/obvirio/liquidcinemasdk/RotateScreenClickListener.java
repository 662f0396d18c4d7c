package com.obvirio.liquidcinemasdk;

import android.view.View;

/** A tap on the rotate-to-play prompt hides it and loads the video, as turning the device does. */
final class RotateScreenClickListener implements View.OnClickListener {
    private final VideoControllerView controller;

    RotateScreenClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.setRotateScreenVisible(false);
        controller.onSurfaceResume();
    }
}
