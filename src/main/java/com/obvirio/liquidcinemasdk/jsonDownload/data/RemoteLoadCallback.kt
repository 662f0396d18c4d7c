/*
 * Relays results of a normal remote fetch to the caller. Loaded lists are cached and persisted
 * through CachingLcProjectDataSource, and the in-flight flag is cleared after data or no-data is
 * reported.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data

import com.obvirio.liquidcinemasdk.data.LcProjectInfo

internal class RemoteLoadCallback(
    private val owner: CachingLcProjectDataSource,
    private val callback: LcProjectDataSource.LoadLcProjectsCallback,
    private val jsonUrl: String,
    private val loadLocal: Boolean
) : LcProjectDataSource.LoadLcProjectsCallback {

    override fun onDataLoaded(projects: kotlin.collections.ArrayList<com.obvirio.liquidcinemasdk.data.LcProjectInfo>?, isFromCache: Boolean) {
        // cacheProjects must run before persistCachedProjects, which saves the cachedProjects
        // field for a single list.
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
