/*
 * Runs once after the collection screen lays out: it updates the grid's span count and reloads
 * data when CMS is enabled.
 */
package com.obvirio.liquidcinemasdk

import android.view.ViewTreeObserver
import com.obvirio.databinding.ViewIds
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView

class GlobalLayoutListener internal constructor(private val activity: CollectionActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val recyclerView = activity.findViewById<CustomGridRecyclerView>(ViewIds.collection_list)
        // Unregistering first makes this run only once; otherwise every later layout pass would
        // redo the span update and the reload.
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
        activity.findViewById<CustomGridRecyclerView>(ViewIds.collection_list).updateSpanCount()

        if (CollectionActivity.isCmsEnabled(activity)) {
            CollectionActivity.reloadData(activity, true)
        }
    }
}
