/*
 * Starts view animations: slide in, fade in, fade out then hide, and an endless pulse. Each does
 * nothing for a null view. All keep their final frame through fill-after. Visibility is changed by
 * attached listener classes or, for fade-out, by a delayed post that sets GONE.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public final class AnimationHelper {

	public static void slideIn(View view, long duration, long offset) {
		if (view == null) {
			return;
		}
		// Starts shifted left by the view's right coordinate, which puts its right edge on the
		// parent's left edge, and slides back to the laid-out position.
		TranslateAnimation animation = new TranslateAnimation(-view.getRight(), 0, 0, 0);
		animation.setDuration(duration);
		animation.setStartOffset(offset);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		animation.setAnimationListener(new VisibilityAnimationListener(view));
	}

	public static void fadeIn(View view, long duration, long offset) {
		if (view == null) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(duration);
		animation.setStartOffset(offset);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		animation.setAnimationListener(new ShowViewAnimationListener(view));
	}

	public static void fadeInDelayed(View view, long duration, long offset) {
		if (view == null) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(100);
		// Fades in over 100 ms after a 300 ms delay, both fixed here, and then hands the view to
		// ShowThenFadeListener with 1000.
		animation.setStartOffset(300);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		animation.setAnimationListener(new ShowThenFadeListener(view, 1000));
	}

	public static void fadeOutAndHideAnimation(final View view, long duration, long offset) {
		if (view == null) {
			return;
		}
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(duration);
		animation.setStartOffset(offset);
		animation.setFillAfter(true);
		view.startAnimation(animation);
		// GONE is set by a delayed post at offset plus duration (for example 300 + 200 = 500 ms)
		// rather than by a listener. Until then, fill-after keeps the view transparent.
		view.postDelayed(() -> view.setVisibility(View.GONE), offset + duration);
	}

	// endlessly fades and scales the view up around its centre
	static void pulse(View view, long duration, long offset) {
		if (view != null) {
			AlphaAnimation fade = new AlphaAnimation(1.0f, 0.1f);
			fade.setRepeatCount(Animation.INFINITE);
			// The pivot is half the measured size, so a view not yet measured (size 0) scales from
			// its top-left corner.
			ScaleAnimation scale = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f, view.getMeasuredWidth() / 2.0f,
					view.getMeasuredHeight() / 2.0f);
			scale.setRepeatCount(Animation.INFINITE);
			AnimationSet set = new AnimationSet(false);
			set.setDuration(duration);
			set.setStartOffset(offset);
			set.setFillAfter(true);
			set.setFillBefore(false);
			set.addAnimation(fade);
			set.addAnimation(scale);
			set.setRepeatCount(Animation.INFINITE);
			set.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(set);
			// VisibilityAnimationListener makes the view visible when the pulse starts.
			set.setAnimationListener(new VisibilityAnimationListener(view));
		}
	}
}
