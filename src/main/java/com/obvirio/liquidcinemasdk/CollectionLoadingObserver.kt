/*
 * Keeps the collection screen's swipe-refresh spinner in step with the view model's loading state
 * whenever the observed data changes.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.databinding.ViewIds
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel
import logging.AppLogger as Logger

class CollectionLoadingObserver(
    private val viewModel: ProjectListViewModel,
    private val activity: CollectionActivity
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        Logger.debug("testmvvm collection dataloading  $value")
        val swipeRefreshLayout = activity.findViewCached(ViewIds.swipe_refresh) as SwipeRefreshLayout
        // Reads loadingLiveData instead of the changed value, so the spinner always shows the
        // current loading flag; a null flag counts as not loading.
        val isLoading = viewModel.loadingLiveData.value ?: false
        swipeRefreshLayout.isRefreshing = isLoading
    }
}
