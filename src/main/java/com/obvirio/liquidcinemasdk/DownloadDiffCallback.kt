/*
 * Feeds DiffUtil by comparing the adapter's current download list with a new one, and matches rows
 * by project id only.
 */
package com.obvirio.liquidcinemasdk

import androidx.recyclerview.widget.DiffUtil
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

class DownloadDiffCallback (private val adapter: DownloadStatusAdapter, private val newItems: List<DownloadStatus>?) :  DiffUtil.Callback() {

  override fun getOldListSize(): Int {
    // Requires the adapter's list to be non-null, since a null list throws here.
    return adapter.downloadStatuses!!.size
  }

  override fun getNewListSize(): Int {
    // A null new list counts as empty, so every old row is reported as removed.
    return newItems?.size ?: 0
  }

  override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    return (adapter.downloadStatuses != null
        && newItems != null
        && adapter.downloadStatuses!![oldItemPosition] != null
        && newItems[newItemPosition] != null
        && adapter.downloadStatuses!![oldItemPosition].projectId == newItems[newItemPosition].projectId)
  }

  override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
    if (adapter.downloadStatuses != null
        && newItems == null) {
    }
    // contents are never reported as unchanged
    return false
  }
}
