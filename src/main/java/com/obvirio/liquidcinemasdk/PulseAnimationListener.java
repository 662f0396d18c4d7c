package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.view.animation.Animation;

final class PulseAnimationListener implements Animation.AnimationListener {
	private final View view;

	PulseAnimationListener(View view) {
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
