/*
 * Runs on the UI thread after a download is deleted; it marks the project as not downloaded and
 * shows its video size again.
 */
package com.obvirio.liquidcinemasdk

import android.util.Log
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

class ProjectSizeUiRunnable(private val owner: ProjectSizeRunnable, private val info: LcProjectInfo) : Runnable {
    override fun run() {
        // A failure in either step is logged and swallowed, so the size display is skipped when
        // the status update throws.
        try {
            owner.activity.setDownloadStatus2(info, DownloadStatus.STATE_NOT_DOWNLOADED, -1, true)
            AppUtil.displayVideoSize3(info, owner.activity, VideoSixGridActivity.getCurrentDownloadPosition(owner.activity))
        } catch (e: Exception) {
            Log.e("SixGridActivity", "setProjectSize() failed: ${e.message}")
        }
    }
}
