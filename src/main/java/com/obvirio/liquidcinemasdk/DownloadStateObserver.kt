/*
 * Passes every emitted project state, including null, to the activity's download-state display.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer

internal class DownloadStateObserver(private val activity: MyDownloadActivity) : Observer<ProjectInfoHolder?> {
    override fun onChanged(downloadListState: ProjectInfoHolder?) {
        MyDownloadActivity.showDownloadState(activity, downloadListState)
    }
}
