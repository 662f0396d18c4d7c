/*
 * Observer that drives the fragment's swipe-refresh spinner from a loading flag.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.databinding.ViewIds

/**
 * 加载状态变化监听器
 */
internal class LoadingStateObserver<T>(
    private val fragment: ListMainFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        val dataLoading = value as Boolean?
        timber.log.Timber.d("testmvvm dataloading $dataLoading")
        (fragment.findCachedViewById(ViewIds.swipe_refresh) as SwipeRefreshLayout).isRefreshing = dataLoading ?: false
    }
}
