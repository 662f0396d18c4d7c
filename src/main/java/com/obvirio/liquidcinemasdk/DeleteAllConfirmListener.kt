/*
 * Handles the confirm button of a delete-all dialog: it deletes every download, then refreshes the
 * activity's download view with a null state.
 */
package com.obvirio.liquidcinemasdk

import android.content.DialogInterface
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands

internal class DeleteAllConfirmListener(private val activity: MyDownloadActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, id: Int) {
        DownloadCommands.deleteAllDownloads(activity)
        MyDownloadActivity.showDownloadState(activity, null)
    }
}
