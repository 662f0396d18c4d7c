/*
 * Click handler for rows in the downloading state: tapping the click pad pauses that project's
 * download through DownloadCommands, using the pad's context.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

internal class OpenProjectListener(private val holder: DownloadStatusViewHolder, private val status: DownloadStatus) :
    View.OnClickListener {
    override fun onClick(v: View) {
        DownloadCommands.pauseDownload(holder.clickPadView!!.context, status.projectId)
    }

}
