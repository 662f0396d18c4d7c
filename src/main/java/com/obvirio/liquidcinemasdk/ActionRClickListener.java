/*
 * Forwards any click on the view it is attached to straight to actionR of the given
 * VideoControllerView.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ActionRClickListener implements View.OnClickListener {
    private VideoControllerView activity;

    ActionRClickListener(VideoControllerView fragment) {
        this.activity = fragment;
    }

    @Override
    public final void onClick(View view) {
        activity.actionR();
    }
}
