/*
 * Forwards each download-state result to MyDownloadActivity.showDownloadState, passing along the
 * activity given at construction and the received holder.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.callback.ModelGetLcDownloadStateCallback

/**
 * 下载状态回调
 *
 * 处理下载状态变更回调
 */
internal class DownloadStateCallback(
    private val activity: MyDownloadActivity
) : ModelGetLcDownloadStateCallback {

    override fun onLoad(holder: ProjectInfoHolder) {
        MyDownloadActivity.showDownloadState(activity, holder)
    }
}
