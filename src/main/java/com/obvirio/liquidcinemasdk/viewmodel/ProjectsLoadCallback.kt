package com.obvirio.liquidcinemasdk.viewmodel

import com.obvirio.liquidcinemasdk.R
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource

/**
 * Filters and sorts a loaded project list and posts it: a collection (useManatee) to
 * sharedProjectsLiveData, the main list to projectsLiveData. A list that came only from the cache
 * keeps the loading indicator on until the server answers.
 */
class ProjectsLoadCallback(
    private val viewModel: ProjectListViewModel,
    private val useManatee: Boolean,
    private val currentLoadingCall: Boolean
) : LcProjectDataSource.LoadLcProjectsCallback {

    override fun onDataLoaded(projects: ArrayList<LcProjectInfo>?, isFromCache: Boolean) {
        if (viewModel.jsonDownloadCancelled) return
        if (projects == null && !isFromCache) return onDataNotAvailable(false)
        val list = ArrayList<LcProjectInfo>()
        if (projects != null) list.addAll(projects)
        viewModel.filterProjects(list)
        viewModel.sortProjects(list)
        if (useManatee) viewModel.sharedProjectsLiveData.postValue(list)
        else viewModel.projectsLiveData.postValue(list)
        viewModel.refreshingLiveData.postValue(list.isEmpty())
        viewModel.viewStateLiveData.postValue(if (list.isEmpty()) -1 else 0)
        if (!isFromCache || !currentLoadingCall) viewModel.hideLoading()
    }

    override fun dataLoadingDone() {
    }

    /**
     * The server gave no list: the error is shown, and what is on screen stays.
     */
    override fun onDataNotAvailable(isFromCache: Boolean) {
        viewModel.hideLoading()
        if (isFromCache || !currentLoadingCall) return
        viewModel.viewStateLiveData.postValue(4)
        viewModel.showErrorMsg(R.string.no_internet)
    }

    override fun showToast(message: String?) {
        viewModel.showToast(message)
    }
}
