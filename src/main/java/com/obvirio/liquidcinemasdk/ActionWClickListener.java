/*
 * Forwards any click on the view it is attached to straight to actionW of the given
 * VideoControllerView.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ActionWClickListener implements View.OnClickListener {
    private VideoControllerView activity;

    ActionWClickListener(VideoControllerView fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(View view) {
        activity.actionW();
    }
}
