/*
 * Forwards any click on the view it is attached to straight to actionT of the given
 * VideoControllerView.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ActionTClickListener implements View.OnClickListener {
    private VideoControllerView activity;

    ActionTClickListener(VideoControllerView fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(View view) {
        activity.actionT();
    }
}
