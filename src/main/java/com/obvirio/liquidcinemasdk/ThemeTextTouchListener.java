/*
 * Pressing the attached view restyles textView and the controller's upNextTitle together, so both
 * react as one; the touched view is only restyled itself when it is textView.
 */
package com.obvirio.liquidcinemasdk;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Pressing highlights both textView and activity.upNextTitle with the theme colour and a glow;
 * releasing returns both to white2 with no shadow.
 */
final class ThemeTextTouchListener implements View.OnTouchListener {
    private VideoControllerView activity;
    private TextView textView;

    ThemeTextTouchListener(VideoControllerView fragment, TextView textView) {
        this.activity = fragment;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The glow is a shadow with blur radius 25, offset 2 horizontally and 1
                // vertically, drawn in the theme colour.
                textView.setShadowLayer(25, 2, 1, activity.activity.getResources().getColor(ColorRes.theme_colour_app));
                activity.upNextTitle.setShadowLayer(25, 2, 1, activity.activity.getResources().getColor(ColorRes.theme_colour_app));
                // Colours are resolved through activity.activity's resources, so that activity
                // must be attached when a touch arrives.
                textView.setTextColor(activity.activity.getResources().getColor(ColorRes.theme_colour_app));
                activity.upNextTitle.setTextColor(activity.activity.getResources().getColor(ColorRes.theme_colour_app));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A zero radius removes the shadow layer, so the black colour passed here is never
                // drawn.
                textView.setShadowLayer(0, 0, 0, Color.BLACK);
                activity.upNextTitle.setShadowLayer(0, 0, 0, Color.BLACK);
                textView.setTextColor(activity.activity.getResources().getColor(ColorRes.white2));
                activity.upNextTitle.setTextColor(activity.activity.getResources().getColor(ColorRes.white2));
                break;
        }
        // Returning false keeps the event unconsumed so the view's normal click handling still
        // runs after the restyling.
        return false;
    }
}
