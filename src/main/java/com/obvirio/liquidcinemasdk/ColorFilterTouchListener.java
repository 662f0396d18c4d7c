/*
 * On release or cancel the tint is not simply cleared but follows the VR state, so the icon stays
 * red while VR is enabled and turns white otherwise.
 */
package com.obvirio.liquidcinemasdk;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Tints activity.vrToggleIcon red while pressed.
 */
final class ColorFilterTouchListener implements View.OnTouchListener {
    private VideoControllerView activity;

    ColorFilterTouchListener(VideoControllerView fragment) {
        this.activity = fragment;
    }
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.vrToggleIcon.setColorFilter(ContextCompat.getColor(activity.activity, ColorRes.Red));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (!activity.isVrEnabled()) {
                    activity.vrToggleIcon.setColorFilter(ContextCompat.getColor(activity.activity, ColorRes.white));
                } else {
                    activity.vrToggleIcon.setColorFilter(ContextCompat.getColor(activity.activity, ColorRes.Red));
                }
                break;
        }
        // Returning false lets the icon's own touch handling and any click listener still receive
        // the event.
        return false;
    }
}
