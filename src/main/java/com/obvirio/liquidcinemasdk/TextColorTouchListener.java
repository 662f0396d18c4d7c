/*
 * Gives two texts and UpNextActivity's countdown their pressed-state colours while the watched
 * view is touched.
 */
package com.obvirio.liquidcinemasdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obvirio.arte360.R;

final class TextColorTouchListener implements View.OnTouchListener {
    private UpNextActivity activity;
    private TextView firstText, secondText;

    TextColorTouchListener(UpNextActivity activity, TextView firstText, TextView secondText) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // DOWN highlights both texts and UP or CANCEL turns them white again. The countdown keeps
        // the theme colour in both cases.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Colours are looked up from resources on every event through Util.getColorCompat.
                firstText.setTextColor(Util.getColorCompat(activity, R.color.theme_colour_app));
                activity.countdownView.setTextColor(Util.getColorCompat(activity, R.color.theme_colour_app));
                secondText.setTextColor(Util.getColorCompat(activity, R.color.theme_colour_app));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                firstText.setTextColor(Util.getColorCompat(activity, R.color.white));
                activity.countdownView.setTextColor(Util.getColorCompat(activity, R.color.theme_colour_app));
                secondText.setTextColor(Util.getColorCompat(activity, R.color.white));
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still
        // runs. Actions such as MOVE fall through the switch with no colour change.
        return false;
    }
}
