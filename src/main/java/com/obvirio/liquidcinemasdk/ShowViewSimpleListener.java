/*
 * Same behaviour as ShowViewAnimationListener: the view becomes visible when the animation starts,
 * and end and repeat do nothing, so it is never hidden here.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.view.animation.Animation;

final class ShowViewSimpleListener implements Animation.AnimationListener {
    private View view;

    ShowViewSimpleListener(View view) {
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
