/*
 * Relays local-source results to the caller, caching loaded lists in memory through
 * CachingLcProjectDataSource without persisting them again.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data

import com.obvirio.liquidcinemasdk.data.LcProjectInfo

internal class LocalLoadCallback(
    private val owner: CachingLcProjectDataSource,
    private val callback: LcProjectDataSource.LoadLcProjectsCallback,
    private val jsonUrl: String,
    private val loadLocal: Boolean
) : LcProjectDataSource.LoadLcProjectsCallback {

    override fun onDataLoaded(projects: kotlin.collections.ArrayList<com.obvirio.liquidcinemasdk.data.LcProjectInfo>?, isFromCache: Boolean) {
        owner.cacheProjects(projects, jsonUrl, loadLocal)
        callback.onDataLoaded(projects, isFromCache)
    }

    /**
     * Left empty so the caller's dataLoadingDone comes from getProjects itself or a remote
     * callback, not from the local load.
     */
    override fun dataLoadingDone() {
    }

    override fun onDataNotAvailable(isFromCache: Boolean) {
        callback.onDataNotAvailable(isFromCache)
    }

    override fun showToast(message: String?) {
        callback.showToast(message)
    }

}
