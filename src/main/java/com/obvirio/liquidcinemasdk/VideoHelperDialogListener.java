/*
 * A dialog button listener that calls stopAllDownloads on the helper for any button, since the
 * which argument is ignored.
 */
package com.obvirio.liquidcinemasdk;

import android.content.DialogInterface;

final class VideoHelperDialogListener implements DialogInterface.OnClickListener {
    private VideoHelper videoHelper;

    VideoHelperDialogListener(VideoHelper videoHelper) {
        this.videoHelper = videoHelper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.videoHelper.stopAllDownloads();
    }
}
