/*
 * Forwards any click on the view it is attached to straight to actionV of the given
 * VideoControllerView.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ActionVClickListener implements View.OnClickListener {
    private VideoControllerView activity;

    ActionVClickListener(VideoControllerView fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(View view) {
        activity.actionV();
    }
}
