/*
 * On click, runs actionX on the given VideoControllerView and only afterwards hides its panelView
 * with View.GONE.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ActionXClickListener implements View.OnClickListener {
    private VideoControllerView activity;

    ActionXClickListener(VideoControllerView fragment) {
        this.activity = fragment;
    }
    
    @Override
    public final void onClick(View view) {
        activity.actionX();
        activity.panelView.setVisibility(View.GONE);
    }
}
