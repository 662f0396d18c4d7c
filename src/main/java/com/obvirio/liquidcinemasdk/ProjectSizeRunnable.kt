/*
 * Deletes the download of the project at the activity's current download position, then posts a
 * UI-thread runnable that resets that project's status and size.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands

class ProjectSizeRunnable(val activity: VideoSixGridActivity) : Runnable {
    override fun run() {
        val project = ConstantLc.mLinearItems[VideoSixGridActivity.getCurrentDownloadPosition(activity)]
        DownloadCommands.deleteDownloadSafely(activity, project.id)

        activity.runOnUiThread(ProjectSizeUiRunnable(this, project))
    }
}
