/*
 * Click handler that plays the next item in UpNextActivity right away and swallows any exception
 * the call throws.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
	private UpNextActivity activity;

	DismissClickListener(UpNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		try {
			UpNextActivity.playNextItem(activity);
		} catch (Exception ignored) {}
	}
}
