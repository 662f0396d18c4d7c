/*
 * Handles the no button: finishes the current screen and starts MainActivity with NEW_TASK and
 * CLEAR_TASK, which removes the task's other activities so MainActivity becomes its only screen.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;
import android.content.Intent;

final class CancelNoListener implements DialogInterface.OnClickListener {
    private CancelConfirmRunnable parent;

    CancelNoListener(CancelConfirmRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        parent.activity.finish();
        Intent inte = new Intent(parent.activity, (Class<?>) MainActivity.class);
        inte.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        parent.activity.startActivity(inte, null);
    }
}
