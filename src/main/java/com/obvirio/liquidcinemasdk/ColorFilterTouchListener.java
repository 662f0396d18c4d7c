package com.obvirio.liquidcinemasdk;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Tints activity.iconView red while pressed.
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
                activity.iconView.setColorFilter(ContextCompat.getColor(activity.context, ColorRes.Red));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // On release the tint reflects the toggle rather than simply clearing: red while
                // the toggle is on, white only when it is off.
                if (!activity.isToggleOn()) {
                    activity.iconView.setColorFilter(ContextCompat.getColor(activity.context, ColorRes.white));
                } else {
                    activity.iconView.setColorFilter(ContextCompat.getColor(activity.context, ColorRes.Red));
                }
                break;
        }
        // The touch is left unconsumed so click handling still runs.
        return false;
    }
}
