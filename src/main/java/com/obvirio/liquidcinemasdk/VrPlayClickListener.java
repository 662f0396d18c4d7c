package com.obvirio.liquidcinemasdk;

import android.view.View;

/** The play button of the VR insert: dismisses the insert and plays. */
final class VrPlayClickListener implements View.OnClickListener {
    private final VideoControllerView controller;

    VrPlayClickListener(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View view) {
        controller.onInsertVrDismissed();
    }
}
