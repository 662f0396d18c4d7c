/*
 * Passes observed download statuses to the six-grid activity's handler, skipping null holders and
 * holders whose statuses are null.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer

internal class ProjectInfoObserver<T>(private val activity: VideoSixGridActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val projectInfoHolder = it as ProjectInfoHolder?
        if (projectInfoHolder?.downloadStatuses != null) {
            VideoSixGridActivity.onDownloadStatusChanged(activity, projectInfoHolder.downloadStatuses)
        }
    }
}
