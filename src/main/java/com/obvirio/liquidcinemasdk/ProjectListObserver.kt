/*
 * Observer that refreshes the fragment's adapter when the project list changes and copies the list
 * into global state.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

/**
 * 项目列表变化监听器
 */
internal class ProjectListObserver<T>(
    private val viewModel: ProjectListViewModel,
    private val fragment: ListMainFragment
) : Observer<T> {

    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        val items = value as ArrayList<LcProjectInfo>?
        fragment.adapter?.updateItems(viewModel.projectsLiveData.value, fragment.recyclerView)
        timber.log.Timber.d("testmvvm  items size${viewModel.projectsLiveData.value?.size}")
        // Constants.mItems is shared global state that holds the raw list, which may be null.
        Constants.mItems = items
        // A flattened form of the same list is also stored through ConstantLc.
        ConstantLc.setLinearItems(AppUtil.flattenProjects(items))
    }
}
