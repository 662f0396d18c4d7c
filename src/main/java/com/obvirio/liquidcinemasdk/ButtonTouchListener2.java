/*
 * Recolours the controller's ccToggleText as the touch goes down and comes up, reading both
 * colours from ColorRes through the controller's activity.
 */
package com.obvirio.liquidcinemasdk;

import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

/** The CC toggle's text takes the theme colour while pressed. */
final class ButtonTouchListener2 implements View.OnTouchListener {
    private final VideoControllerView controller;

    ButtonTouchListener2(VideoControllerView controller) {
        this.controller = controller;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                controller.ccToggleText.setTextColor(ContextCompat.getColor(controller.activity, ColorRes.theme_colour_app));
                break;
            case MotionEvent.ACTION_UP:
            // CANCEL is handled like UP, so the text goes back to white when the gesture is taken
            // away; move events leave the colour as it is.
            case MotionEvent.ACTION_CANCEL:
                controller.ccToggleText.setTextColor(ContextCompat.getColor(controller.activity, ColorRes.white));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own press and click handling
        // still runs after the recolouring.
        return false;
    }
}
