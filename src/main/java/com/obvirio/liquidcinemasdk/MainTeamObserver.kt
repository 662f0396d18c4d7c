/*
 * Observer that passes the new team list to MainActivity.updateDrawer together with the view
 * model's currently selected team index and name.
 */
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
        val teamList = value as List<com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team>?

        timber.log.Timber.d("testmvvm  test currentTeamPosition property ${viewModel.selectedTeamIndexLiveData.value}")
        timber.log.Timber.d("testmvvm  test currentUserName property ${viewModel.selectedTeamNameLiveData.value}")

        // Index and name are read at the moment the team list changes; if those LiveData have not
        // emitted yet, null is passed for them.
        activity.updateDrawer(teamList, viewModel.selectedTeamIndexLiveData.value, viewModel.selectedTeamNameLiveData.value)
    }
}
