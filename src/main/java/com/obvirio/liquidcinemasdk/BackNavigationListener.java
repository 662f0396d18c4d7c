/*
 * A click listener that closes the AboutActivity it was built with, whichever view was clicked.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

final class BackNavigationListener implements View.OnClickListener {

    private final AboutActivity activity;

    BackNavigationListener(final AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
