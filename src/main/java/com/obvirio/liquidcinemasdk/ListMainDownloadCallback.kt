/*
 * Passes each download-state result to ListMainFragment.updateAdapter together with the fragment
 * given at construction.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.callback.ModelGetLcDownloadStateCallback

/**
 * 主界面下载回调
 *
 * 处理下载状态变更回调
 */
internal class ListMainDownloadCallback(
    private val fragment: ListMainFragment
) : ModelGetLcDownloadStateCallback {

    override fun onLoad(holder: ProjectInfoHolder) {
        ListMainFragment.updateAdapter(fragment, holder)
    }
}
