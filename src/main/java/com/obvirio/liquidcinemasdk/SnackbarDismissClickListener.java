/*
 * Click handler for the touch overlay shown with the missing-asset snackbar. A tap hides that
 * overlay view, the one given at construction, and dismisses the snackbar.
 */
package com.obvirio.liquidcinemasdk;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

final class SnackbarDismissClickListener implements View.OnClickListener {

    private DetailDownloadManager manager;
    private View view;
    private Snackbar snackbar;

    SnackbarDismissClickListener(DetailDownloadManager manager, View view, Snackbar snackbar) {
        this.manager = manager;
        this.view = view;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        this.view.setVisibility(View.GONE);
        this.snackbar.dismiss();
    }
}
