/*
 * Forwards observed project info to the collection activity's adapter, ignoring null info and info
 * whose download statuses are null.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer

internal class DownloadStateObserver2<T>(private val activity: CollectionActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val info = it as ProjectInfoHolder?
        if (null != info?.downloadStatuses) {
            CollectionActivity.updateAdapter(activity, info)
        }
    }
}
