/*
 * A click listener that closes the InstructionsActivity it holds by calling finish, whatever view
 * was tapped.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class InstructionsNavListener implements View.OnClickListener {

    private final InstructionsActivity activity;

    InstructionsNavListener(final InstructionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
