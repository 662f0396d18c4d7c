/*
 * Makes a view visible when its animation starts, so a hidden view appears with the first frame.
 * End and repeat do nothing, so the view stays visible afterwards.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.view.animation.Animation;

final class VisibilityAnimationListener implements Animation.AnimationListener {
	private View view;

	VisibilityAnimationListener(View view) {
		this.view = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {}

	@Override
	public void onAnimationRepeat(Animation animation) {}
}
