/*
 * A click listener that closes the InstructionVideoActivity it holds by calling finish, whatever
 * view was tapped.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class NavClickListener implements View.OnClickListener {

    private final InstructionVideoActivity activity;

    NavClickListener(final InstructionVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
