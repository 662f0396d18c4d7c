/*
 * Gives a button a pressed look. On touch down, the touched view's text takes the app theme colour
 * and the paired text view gets the orange stroke background. On release or cancel, both return to
 * white.
 */
package com.obvirio.liquidcinemasdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvirio.arte360.R;

final class ButtonTouchListener implements View.OnTouchListener {

    /**
     * This may be a different view from the touched one. It only has its background swapped, while
     * the touched view must be a TextView for the casts in onTouch.
     */
    private TextView textView;
    private InstructionsActivity activity;

    ButtonTouchListener(final InstructionsActivity activity, final TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                ((TextView)v).setTextColor(ContextCompat.getColor(this.activity, R.color.theme_colour_app));
                this.textView.setBackgroundResource(R.drawable.btn_round_stroke_orange);
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                ((TextView)v).setTextColor(ContextCompat.getColor(this.activity, R.color.white));
                this.textView.setBackgroundResource(R.drawable.btn_round_stroke_white);
            }
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // after the colour change.
        return false;
    }
}
