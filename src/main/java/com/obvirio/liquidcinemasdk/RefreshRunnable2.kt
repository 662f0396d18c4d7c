/*
 * When run, switches on the refresh indicator of the collection screen's swipe-refresh layout; it
 * does not switch it off.
 */
package com.obvirio.liquidcinemasdk

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.databinding.ViewIds

internal class RefreshRunnable2(private val activity: CollectionActivity) : Runnable {
    override fun run() {
        val swipeRefreshLayout = activity.findViewById<SwipeRefreshLayout>(ViewIds.swipe_refresh)
        swipeRefreshLayout.setRefreshing(true)
    }
}
