/*
 * Click handler that paused rows put on their click pad: it clears the row's status text, then
 * resumes that project's download through DownloadCommands.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

internal class CancelDownloadListener(
    private val holder: DownloadStatusViewHolder,
    private val status: DownloadStatus
) : View.OnClickListener {
    override fun onClick(v: View) {
        holder.statusView!!.text = ""
        DownloadCommands.resumeDownloadOnNetwork(holder.clickPadView!!.context, status.projectId)
    }
}
