/*
 * Forwards any click on the view it is attached to straight to actionS of the given
 * VideoControllerView.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ActionSClickListener implements View.OnClickListener {
    private VideoControllerView activity;

    ActionSClickListener(VideoControllerView fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(View view) {
        activity.actionS();
    }
}
