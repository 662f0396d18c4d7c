/*
 * Leaves UpNextActivity for MainActivity. It finishes the current screen, sets the first-launch
 * flag, and starts MainActivity in a new, cleared task so that MainActivity becomes the only
 * activity there.
 */
package com.obvirio.liquidcinemasdk;

import android.content.Intent;
import android.view.View;

final class ReturnToMainClickListener implements View.OnClickListener {
	private UpNextActivity activity;

	ReturnToMainClickListener(UpNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
		Constants.IS_FIRST_TIME_LAUNCH = true;

		Intent i = new Intent(activity, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(i, null);
	}
}
