/*
 * Animation listener that makes the view visible when the animation starts and, when it ends,
 * passes it to AnimationHelper.fadeOutAndHideAnimation with the stored duration and 0L. Repeats do
 * nothing.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.view.animation.Animation;

final class ShowThenFadeListener implements Animation.AnimationListener {
    private View view;
    private long duration;

    ShowThenFadeListener(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        AnimationHelper.fadeOutAndHideAnimation(view, duration, 0L);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
