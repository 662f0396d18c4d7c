/*
 * Click handler attached to failed rows. Tapping the click pad calls
 * DownloadCommands.pauseDownload for that project, using the pad's context.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

internal class RetryDownloadListener(
    private val holder: DownloadStatusViewHolder,
    private val status: DownloadStatus
) : View.OnClickListener {
    override fun onClick(v: View) {
        DownloadCommands.pauseDownload(holder.clickPadView!!.context, status.projectId)
    }

}
