/*
 * Dialog button handler that only clears the download controller's activeDialog reference. It
 * ignores which button was pressed and does not dismiss the dialog itself.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

final class ClearDialogClickListener implements DialogInterface.OnClickListener {

    private DetailActivity detailActivity;

    ClearDialogClickListener(DetailActivity detailActivity) {

        this.detailActivity = detailActivity;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        detailActivity.downloadController.activeDialog = null;
    }

}
