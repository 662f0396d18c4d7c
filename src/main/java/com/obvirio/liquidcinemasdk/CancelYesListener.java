/*
 * Handles the yes button: pauses every download, then opens VideoSixGridActivity in video mode at
 * the position the dialog was created with, through AppUtil.startVideoActivity.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands;

final class CancelYesListener implements DialogInterface.OnClickListener {
    private CancelConfirmRunnable parent;

    CancelYesListener(CancelConfirmRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadCommands.pauseAllDownloads(parent.activity);
        AppUtil.nextWrapIndex(ConstantLc.mLinearItems, parent.position);
        AppUtil.startVideoActivity(parent.activity, VideoSixGridActivity.class, parent.position);
    }
}
