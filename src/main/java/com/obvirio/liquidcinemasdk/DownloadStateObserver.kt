package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer

/**
 * Passes every observed value, null included, straight to the activity.
 */
internal class DownloadStateObserver(private val activity: MyDownloadActivity) : Observer<DownloadListState?> {
    override fun onChanged(downloadListState: DownloadListState?) {
        MyDownloadActivity.showDownloadState(activity, downloadListState)
    }
}
