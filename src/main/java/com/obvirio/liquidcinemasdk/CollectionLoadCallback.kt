/*
 * When the download-state callback fires, it passes the loaded ProjectInfoHolder, which may be
 * null, straight to the collection activity's updateAdapter.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.callback.ModelGetLcDownloadStateCallback

internal class CollectionLoadCallback (
    private val activity: CollectionActivity
): ModelGetLcDownloadStateCallback {

    override fun onLoad(state: ProjectInfoHolder?) {
        activity.updateAdapter(state)
    }
}
