/*
 * Receives project-list results from the data source and pushes them to JsonDownloadPresenter's
 * view. Each result is copied, sorted and filtered with the presenter's helpers. The cancelled
 * flag and the view's active state are checked between steps, so a cancelled or detached load
 * stops early. Cache results go to showItemsFromCache and server results to showItemsFromServer.
 */
package com.obvirio.liquidcinemasdk.jsonDownload

import logging.AppLogger
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource
import java.util.ArrayList

/**
 * @param forceRefresh passed on to the view together with the loaded projects
 */
class ProjectsLoadCallback(private val presenter: JsonDownloadPresenter, private val forceRefresh: Boolean) : LcProjectDataSource.LoadLcProjectsCallback {
    override fun dataLoadingDone() {
    }

    override fun showToast(message: String?) {
        if (!presenter.cancelled && presenter.presenterView.isActive()) {
            presenter.presenterView.showToast(message)
        }
    }

    override fun onDataLoaded(projects: ArrayList<LcProjectInfo>?, isFromCache: Boolean) {
        val tempList = ArrayList<LcProjectInfo>()
        // The arrival time is recorded even for loads that are dropped just after.
        presenter.setElapsedTime(System.nanoTime())

        if (presenter.cancelled || !presenter.presenterView.isActive()) return

        if (projects?.isNotEmpty() == true) {
            tempList.addAll(presenter.sortProjectList(projects))
        }

        if (presenter.cancelled || !presenter.presenterView.isActive()) return


        // Filtering exceptions are swallowed, leaving tempList as far as filtering got.
        try {
            val isCmsBackendEnable = ConstantLc.IS_CMS
            presenter.filterProjects(tempList)
        } catch (ex: Exception) {
        }

        if (presenter.cancelled || !presenter.presenterView.isActive()) return

        if (isFromCache) presenter.presenterView.showItemsFromCache(tempList, forceRefresh) else {
            presenter.presenterView.showItemsFromServer(tempList, forceRefresh)
            AppLogger.log("test516showItemsFromServer jsondownloadPresenter  ${tempList.size}")

        }
    }

    /**
     * A missing cache result is ignored, while a missing server result reaches the view as null.
     * This path checks only the view's active state, not the cancelled flag.
     */
    override fun onDataNotAvailable(isFromCache: Boolean) {
        if (!isFromCache && presenter.presenterView.isActive()) {
            presenter.presenterView.showItemsFromServer(null, false)
        }
    }
}
