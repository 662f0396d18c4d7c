/*
 * Serves project lists from an in-memory cache, then a local source, then a remote source, and
 * keeps all three in step. Single lists live in cachedProjects, while collection lists are stored
 * on the matching Constants.mItems entry by project_url. getProjects answers from memory when
 * allowed, otherwise asks the local source, and on a forced update starts or restarts the remote
 * fetch. The load callback classes write results back through cacheProjects and
 * persistCachedProjects.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data

import android.util.Log
import timber.log.Timber
import com.obvirio.liquidcinemasdk.Constants
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.JsonContract
import java.util.Locale
import javax.inject.Inject

/**
 * Caching implementation of [LcProjectDataSource] that delegates to local and remote sources.
 */
class CachingLcProjectDataSource @Inject constructor(
    private val localDataSource: LcProjectDataSource,
    private val remoteDataSource: LcProjectDataSource
) : LcProjectDataSource {

    /**
     * Null until a non-collection list is cached; when set and withCache is true, getProjects
     * answers from it without asking the local source.
     */
    private var cachedProjects: ArrayList<LcProjectInfo>? = null

    /**
     * True from the start of a remote fetch until a remote load callback reports data or no data;
     * getProjects reads it to decide whether to cancel and restart.
     */
    private var parseFromServerRunning: Boolean = false

    private var customLanguage: String? = null
    /**
     * Once true, getCustomSystemLanguage stops asking the local source, even if customLanguage is
     * still null.
     */
    private var customLanguageResolved: Boolean = false

    internal fun setParseFromServerRunning(value: Boolean) {
        parseFromServerRunning = value
        Log.e("OnDataCancelledCallback", "isParseFromServerThreadRunning set to $value")
    }

    companion object

    /**
     * For a single list this saves the cachedProjects field rather than the projects argument, so
     * cacheProjects must run first. For a collection it saves the collectionVideoInfo of each
     * Constants.mItems entry whose project_url equals listUrl, and does nothing if mItems is null.
     */
    internal fun persistCachedProjects(
        projects: ArrayList<LcProjectInfo>?,
        listUrl: String,
        isCollection: Boolean
    ) {
        if (!isCollection) {
            localDataSource.saveProjects(cachedProjects, listUrl, isCollection)
            return
        }

        Constants.mItems?.forEach { selectedItem ->
            if (!selectedItem.project_url.isNullOrEmpty() &&
                selectedItem.project_url == listUrl
            ) {
                localDataSource.saveProjects(
                    selectedItem.collectionVideoInfo,
                    listUrl,
                    isCollection
                )
            }
        }
    }

    override fun SetcancelGetProjects(value: Boolean) {
        setParseFromServerRunning(value)
    }

    override fun getProjects(
        forceUpdateFromServer: Boolean,
        listJsonUrl: String,
        isCollection: Boolean,
        withCache: Boolean,
        customSystemLanguage: String?,
        jsonParsePresenter: JsonContract.Presenter,
        callback: LcProjectDataSource.LoadLcProjectsCallback,
        onDataCancelledCallback: LcProjectDataSource.OnDataCancelledCallback,
        isExclusive: Boolean
    ) {
        Log.e("test315", "getProjects call")

        // Cleared only when memory supplied a result: any non-null single list, or a non-empty
        // collection list.
        var isLoadFromLocalRequired = true
        if (cachedProjects != null && withCache) {
            if (!isCollection) {
                callback.onDataLoaded(cachedProjects, true)
                isLoadFromLocalRequired = false
            } else {

                // For a collection, the cache is the first Constants.mItems entry whose
                // project_url equals listJsonUrl; an empty list counts as a miss.
                val collectionVideoInfos = Constants.mItems!!.firstOrNull { !it.project_url.isNullOrEmpty() && it.project_url == listJsonUrl }?.collectionVideoInfo
                if (collectionVideoInfos != null) {
                    if (collectionVideoInfos.size>0)
                    {
                        callback.onDataLoaded(collectionVideoInfos, true)
                        callback.dataLoadingDone()
                        isLoadFromLocalRequired = false
                    }

                }
            }
        }

        if (isLoadFromLocalRequired) {
            Timber.d("test218  isLoadFromLocalRequired" + true)
            // LocalLoadCallback caches what the local source finds but does not forward
            // dataLoadingDone.
            localDataSource.getProjects(
                forceUpdateFromServer,
                listJsonUrl,
                isCollection,
                withCache,
                customSystemLanguage,
                jsonParsePresenter,
                LocalLoadCallback(this, callback, listJsonUrl, isCollection),
                LocalCancelCallback()
            )
        }

        if (forceUpdateFromServer) {
            Log.e("OnDataCancelledCallback", "isParseFromServerThreadRunning:::$parseFromServerRunning ")
            // A fetch is already running, so it is cancelled and a new one is started with the
            // forced callback and isExclusive set to true.
            if (parseFromServerRunning) {
                remoteDataSource.cancelGetProjects()
                remoteDataSource.getProjects(
                    forceUpdateFromServer,
                    listJsonUrl,
                    isCollection,
                    withCache,
                    customSystemLanguage,
                    jsonParsePresenter,
                    ForcedRemoteLoadCallback(this, callback, listJsonUrl, isCollection),
                    ParseThreadCancelCallback(),
                    true
                )
            } else {
                // Set before the call so an overlapping forced request sees it; the remote
                // callbacks clear it.
                setParseFromServerRunning(true)
                remoteDataSource.getProjects(
                    forceUpdateFromServer,
                    listJsonUrl,
                    isCollection,
                    withCache,
                    customSystemLanguage,
                    jsonParsePresenter,
                    RemoteLoadCallback(this, callback, listJsonUrl, isCollection),
                    RemoteCancelCallback()
                )
            }

        } else {
            // Without a forced update the caller always gets these two calls, whether or not
            // cached data was delivered above.
            callback.dataLoadingDone()
            callback.onDataNotAvailable(false)
        }
    }


    override fun cancelGetProjects() {
        localDataSource.cancelGetProjects()
        remoteDataSource.cancelGetProjects()
    }

    override fun saveProjects(projects: ArrayList<LcProjectInfo>?,listJsonUrl: String,isCollection: Boolean)
    {
        cacheProjects(projects, listJsonUrl, isCollection)
        localDataSource.saveProjects(projects, listJsonUrl, isCollection)
        remoteDataSource.saveProjects(projects, listJsonUrl, isCollection)

    }

    internal fun cacheProjects(
        projects: ArrayList<LcProjectInfo>?,
        listUrl: String,
        isCollection: Boolean
    ) {
        if (!isCollection) {
            cachedProjects = projects
            return
        }

        // In memory cache update for the collection matching listUrl
        Constants.mItems?.forEach { selectedItem ->
            if (!selectedItem.project_url.isNullOrEmpty() &&
                selectedItem.project_url == listUrl
            ) {
                // Every matching entry gets the same list object; if mItems is null or nothing
                // matches, nothing is cached.
                selectedItem.collectionVideoInfo = projects

            }
        }

    }

    override fun downloadProjectJsonTask(jsonParsePresenter: JsonContract.Presenter, jsonUrl: String, projectinfo: LcProjectInfo, customLanguage: String?)
    {
        remoteDataSource.downloadProjectJsonTask(jsonParsePresenter, jsonUrl, projectinfo, customLanguage)
    }

    override fun getCustomSystemLanguage(): String? {
        // Resolved lazily: on first use with no value set, the stored language is read from the
        // local source, and an empty string or "System Default" is replaced by the device
        // language, for example "fr" on a French-locale device.
        if (!customLanguageResolved && (customLanguage.isNullOrEmpty())) {
            customLanguage = localDataSource.getCustomSystemLanguage()
            if ("" == customLanguage || "System Default" == customLanguage) {
                val defaultSystemLanguage = Locale.getDefault()
                customLanguage = defaultSystemLanguage.language
            }

            customLanguageResolved = true
        }

        // Covers "System Default" stored through setCustomSystemLanguage, which skips lazy
        // resolution; the device language is returned without being stored.
        if ("System Default" == customLanguage) {
            val defaultSystemLanguage = Locale.getDefault()
            return defaultSystemLanguage.language
        }

        return customLanguage
    }

    override fun setCustomSystemLanguage(language: String?) {
        customLanguage = language
        localDataSource.setCustomSystemLanguage(language)
        customLanguageResolved = true
    }

}
