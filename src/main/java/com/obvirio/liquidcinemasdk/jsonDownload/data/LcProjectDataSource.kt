package com.obvirio.liquidcinemasdk.jsonDownload.data

import androidx.annotation.Nullable
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.JsonContract

/**
 * Main entry point for accessing LC projects data.
 */
interface LcProjectDataSource {
    /**
     * Receives the results of getProjects. In the caching source, isFromCache is true when the
     * list is served from its in-memory cache.
     */
    interface LoadLcProjectsCallback {
        fun onDataLoaded(projects: ArrayList<LcProjectInfo>?, isFromCache: Boolean)
        fun dataLoadingDone()
        fun onDataNotAvailable(isFromCache: Boolean)
        fun showToast(message: String?)
    }

    /**
     * Notified when a project load is cancelled.
     */
    interface OnDataCancelledCallback {
        fun onDataCancelled()
    }

    /**
     * Gets projects for given [listJsonUrl].
     * [forceUpdateFromServer] indicates it fetch project from service every time.
     * [jsonParsePresenter] passed to parse json.
     * [listJsonUrl] json url of the project list.
     */
    fun getProjects(
        forceUpdateFromServer: Boolean,
        listJsonUrl: String,
        isCollection: Boolean,
        withCache: Boolean,
        @Nullable customSystemLanguage: String?,
        jsonParsePresenter: JsonContract.Presenter,
        callback: LoadLcProjectsCallback,
        onDataCancelledCallback: OnDataCancelledCallback,
        isExclusive: Boolean = false
    )

    /**
     * Downloads project json for given [jsonUrl].
     */
    fun downloadProjectJsonTask(jsonParsePresenter: JsonContract.Presenter,
                                jsonUrl: String,
                                projectinfo: LcProjectInfo,
                                customLanguage: String?)

    /**
     * save projects
     */
    fun saveProjects(projects: ArrayList<LcProjectInfo>?,listJsonUrl: String,isCollection: Boolean)

    /**
     * cancel the getting projects
     */
    fun cancelGetProjects()

    /**
     * May return null when no language was stored or set.
     */
    fun getCustomSystemLanguage(): String?

    fun setCustomSystemLanguage(language: String?)

    /**
     * In the caching source this only sets the flag marking a forced server load as running. It
     * does not cancel anything by itself.
     */
    fun SetcancelGetProjects(value: Boolean)
}
