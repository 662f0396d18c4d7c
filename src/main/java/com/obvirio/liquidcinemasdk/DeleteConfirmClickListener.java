/*
 * Positive-button handler for the delete confirmation dialog; a click calls the held manager's
 * deleteDownload, which resets the UI and removes this project's download.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {

    private DetailDownloadManager manager;
    DeleteConfirmClickListener(DetailDownloadManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.manager.deleteDownload();
    }
}
