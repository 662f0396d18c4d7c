/*
 * Shows or hides the collection's empty state whenever the observed value changes. The choice
 * rests on the view model's refreshing flag, not on the observed value, which is only logged.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import timber.log.Timber
import com.obvirio.databinding.R
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

internal class CollectionEmptyObserver<T>(private val viewModel: ProjectListViewModel, private val activity: CollectionActivity) : Observer<Any> {

    override fun onChanged(`object`: Any?) {
        // The observed value must be a Boolean or null; any other type makes this cast throw
        // ClassCastException.
        val status = `object` as Boolean?
        Timber.d("testmvvm collection empty  $status")
        // Only an exact false shows the list: a refreshing value of true or null shows the empty
        // state and stops the pull-to-refresh spinner.
        if (false == viewModel.refreshingLiveData.value) {
            val collectionRecyclerView = activity.findViewById<CustomGridRecyclerView>(R.id.collection_list)
            collectionRecyclerView.visibility = View.VISIBLE
            val emptyStateLayout = activity.findViewById<LinearLayout>(R.id.message_empty)
            emptyStateLayout.visibility = View.GONE
        } else {
            activity.showEmptyState()
            val swipeRefreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            swipeRefreshLayout.isRefreshing = false
        }
    }
}
