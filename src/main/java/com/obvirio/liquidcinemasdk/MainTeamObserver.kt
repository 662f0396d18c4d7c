package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

/**
 * 团队列表变化监听器
 *
 */
internal class MainTeamObserver<T>(
    private val viewModel: ProjectListViewModel,
    private val activity: MainActivity
) : Observer<T> {

    override fun onChanged(value: T) {
        @Suppress("UNCHECKED_CAST")
        val teamList = value as List<*>?

        b.a.a_2.a("testmvvm  test currentTeamPosition property ${viewModel.currentTeamPosition.value}")
        b.a.a_2.a("testmvvm  test currentUserName property ${viewModel.currentUserName.value}")

        // The team list may be null. Position and user name are read from the view model at the
        // time of the change; they are not delivered with it.
        activity.updateDrawer(teamList, viewModel.currentTeamPosition.value, viewModel.currentUserName.value)
    }
}
