/*
 * Dialog button handler that does nothing, so a press only closes the dialog; it serves as the
 * storage alert's Close button.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

 final class DialogDismissClickListener implements DialogInterface.OnClickListener {

    private DetailDownloadManager manager;
    DialogDismissClickListener(DetailDownloadManager manager) {
        this.manager = manager;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing
    }
}
