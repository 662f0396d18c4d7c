/*
 * Click handler that launches the video at UpNextActivity's currentPosition, read when the click
 * happens rather than when the listener is built.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class UpNextActionClickListener implements View.OnClickListener {
	private UpNextActivity activity;

	UpNextActionClickListener(UpNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.launchVideo(activity.currentPosition);
	}
}
