/*
 * Relays remote results to the caller after a restarted forced fetch. Loaded lists are cached and
 * persisted through CachingLcProjectDataSource, and its in-flight flag is cleared once data or
 * no-data arrives. loadLocal carries the isCollection flag.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data

import com.obvirio.liquidcinemasdk.data.LcProjectInfo

internal class ForcedRemoteLoadCallback(
    private val owner: CachingLcProjectDataSource,
    private val callback: LcProjectDataSource.LoadLcProjectsCallback,
    private val jsonUrl: String,
    private val loadLocal: Boolean
) : LcProjectDataSource.LoadLcProjectsCallback {

    override fun onDataLoaded(projects: kotlin.collections.ArrayList<com.obvirio.liquidcinemasdk.data.LcProjectInfo>?, isFromCache: Boolean) {
        // Order matters: cacheProjects must set cachedProjects before persistCachedProjects saves
        // it for a single list.
        owner.cacheProjects(projects, jsonUrl, loadLocal)
        owner.persistCachedProjects(projects, jsonUrl, loadLocal)
        callback.onDataLoaded(projects, isFromCache)
        owner.setParseFromServerRunning(false)
    }

    override fun dataLoadingDone() {
        callback.dataLoadingDone()
    }

    override fun onDataNotAvailable(isFromCache: Boolean) {
        callback.onDataNotAvailable(isFromCache)
        owner.setParseFromServerRunning(false)
    }

    override fun showToast(message: String?) {
        callback.showToast(message)
    }

}
