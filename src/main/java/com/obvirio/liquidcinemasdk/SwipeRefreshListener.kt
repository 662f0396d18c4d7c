/*
 * On a pull-to-refresh gesture, reloads the collection activity's data with the reload flag set to
 * true.
 */
package com.obvirio.liquidcinemasdk

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

internal class SwipeRefreshListener(private val activity: CollectionActivity) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        CollectionActivity.reloadData(activity, true)
    }
}
