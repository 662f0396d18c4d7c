/*
 * Runnable that passes its refresh and force-download flags on to the activity's poster download
 * and native project setup.
 */
package com.obvirio.liquidcinemasdk

class PosterDownloadRunnable(
    private val activity: VideoSixGridActivity,
    private val refresh: Boolean,
    private val forceDownload: Boolean
) : Runnable {
    override fun run() {
        activity.downloadPosterAddProjectsToNatives(refresh, forceDownload)
    }
}
