/*
 * Declares the contract for loading the project list. The presenter loads the list, downloads
 * per-project JSON and can cancel work. The view reports whether it is active and shows toasts,
 * errors, an empty state, and project lists from cache or server.
 */
package com.obvirio.liquidcinemasdk.jsonDownload

import android.content.Context
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.example.android.architecture.blueprints.todoapp.BasePresenter
import java.util.ArrayList

interface JsonDownloadContract {
    interface Presenter: BasePresenter{
        fun loadLcProjects(bForceRefresh: Boolean, jsonPath: String?, withCache: Boolean)
        fun downloadProjectJson(jsonUrl: String, projectInfo: LcProjectInfo)
        fun loadOculusDLink(context: Context, entireProjects: ArrayList<LcProjectInfo>?)
        fun cancelWork()
    }

    interface View {
        fun isActive(): Boolean
        fun showToast(message: String?)
        fun showEmptyMessage()
        fun showErrorMsg(errorCode: Int)
        fun showItemsFromCache(projectInfos: ArrayList<LcProjectInfo>?, forceRefresh: Boolean)
        fun showItemsFromServer(projectInfos: ArrayList<LcProjectInfo>?, isDownloadSuccessful: Boolean)
    }
}
