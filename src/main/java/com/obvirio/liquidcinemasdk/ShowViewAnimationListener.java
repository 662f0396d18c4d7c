/*
 * Animation listener that only makes the view visible when the animation starts; end and repeat do
 * nothing, so this listener never hides it again.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewAnimationListener implements Animation.AnimationListener {
    private View view;

    ShowViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
