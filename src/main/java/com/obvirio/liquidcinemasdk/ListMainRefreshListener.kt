/*
 * Pull-to-refresh handler for ListMainFragment that looks up the fragment's view model, calls
 * ProjectListViewModel.logInjection, then reloads the list with refreshVideoList(true).
 */
package com.obvirio.liquidcinemasdk

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

/**
 * 刷新监听器
 *
 * 处理下拉刷新事件
 */
internal class ListMainRefreshListener(
    private val fragment: ListMainFragment
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        ListMainFragment.viewModelOf(fragment)
        ProjectListViewModel.logInjection()
        fragment.refreshVideoList(true)
    }
}
