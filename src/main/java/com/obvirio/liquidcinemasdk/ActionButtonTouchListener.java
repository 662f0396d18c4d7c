/*
 * Gives activity.actionButton pressed feedback: touch down switches it to theme colour text on the
 * btn_round_arte background, and release or cancel restores white2 text on the btn_round_white
 * background.
 */
package com.obvirio.liquidcinemasdk;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

final class ActionButtonTouchListener implements View.OnTouchListener {
    private VideoControllerView activity;

    ActionButtonTouchListener(VideoControllerView fragment) {
        this.activity = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.actionButton.setTextColor(ContextCompat.getColor(activity.context, ColorRes.theme_colour_app));
                activity.actionButton.setBackgroundResource(DrawableIds.btn_round_arte);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                activity.actionButton.setTextColor(ContextCompat.getColor(activity.context, ColorRes.white2));
                activity.actionButton.setBackgroundResource(DrawableIds.btn_round_white);
                activity.actionButton.setBackgroundResource(DrawableIds.btn_round_white);
                break;
        }
        // Returning false leaves the event unconsumed, so the button's normal touch handling,
        // including its clicks, still sees it.
        return false;
    }
}
