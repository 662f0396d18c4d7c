/*
 * Negative-button handler for the delete confirmation dialog; its click does nothing, so the
 * dialog closes and the download stays in place.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

final class DeleteCancelClickListener implements DialogInterface.OnClickListener {

    private DetailDownloadManager manager;

    DeleteCancelClickListener(DetailDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
