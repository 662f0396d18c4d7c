/*
 * A no-argument function that marks one project as not downloaded by passing -1 and true along
 * with the status to the activity's setDownloadStatus2.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

internal class ResetDownloadStatusAction(
    private val activity: VideoSixGridActivity,
    private val info: LcProjectInfo
) : () -> Unit {
    override fun invoke() {
        activity.setDownloadStatus2(
            info, DownloadStatus.STATE_NOT_DOWNLOADED, -1, true
        )
    }
}
