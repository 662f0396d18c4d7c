/*
 * Builds and shows the cancel-warning dialog with yes and no buttons; it must run on the UI
 * thread, which AppUtil.confirmCancel ensures. The dialog is not cancelable, so the user must pick
 * a button.
 */
package com.obvirio.liquidcinemasdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ContextThemeWrapper;

import com.obvirio.arte360.R;

final class CancelConfirmRunnable implements Runnable {
    /**
     * Package-visible so both button listeners can read the activity and position.
     */
    final Activity activity;
    final int position;

    CancelConfirmRunnable(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.Theme_AlertDialog));
        builder.setMessage(activity.getString(R.string.warning_cancel));
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getString(R.string.yes),
                new CancelYesListener(this)
        );
        builder.setNegativeButton(activity.getString(R.string.no),
                new CancelNoListener(this)
        );

        builder.create().show();
    }
}
