/*
 * Click handler that opens the app share flow through Analytics.shareApp, passing no title or
 * link.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
	private UpNextActivity activity;

	ShareClickListener(UpNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.shareApp(activity, null, null);
	}
}
