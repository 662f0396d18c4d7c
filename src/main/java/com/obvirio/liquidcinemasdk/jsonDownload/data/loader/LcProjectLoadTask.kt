/*
 * Loads the project list on a background thread and then hands the result to the main thread. It
 * first sets the owner's country code, using an empty string when lookup fails, and then parses
 * the project list. For each project that has collection videos, it also parses those videos. Once
 * the owner has been told about the collection videos, it posts an LcProjectResultNotifier to the
 * owner's main-thread executor. That notifier does the final cancellation check and invokes the
 * callbacks.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.loader

import logging.AppLogger
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.json.GeoLocationHelper
import com.obvirio.liquidcinemasdk.json.JsonContract
import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource

internal class LcProjectLoadTask constructor(
    val owner: RemoteProjectDataSource,
    val exclusive: Boolean,
    val cancelCallback: LcProjectDataSource.OnDataCancelledCallback,
    private val sourceKey: String,
    private val refresh: Boolean,
    private val presenter: JsonContract.Presenter,
    val loadCallback: LcProjectDataSource.LoadLcProjectsCallback
) : Runnable {

    override fun run() {
        // A non-exclusive task stops before any lookup or parsing if the owner is already
        // cancelled, and an exclusive task ignores the owner's cancelled flag.
        if (owner.isCancelled && !exclusive) {
            cancelCallback.onDataCancelled()
            return
        }
        var code: String?
        try {
            val countryCheckUrl: String? = AppConfig.geolocationUrl
            val apiRequest = true
            // Both the empty result and the exception path store "", so the country code is set
            // before parseListJson runs.
            code = GeoLocationHelper.resolveCountryCode(apiRequest, countryCheckUrl, AppConfig.geoIpUrl)
            if (!code.isNullOrEmpty()) {
                owner.contextHelper.setCountryCode(code)
            } else {
                owner.contextHelper.setCountryCode("")
            }
        } catch (e: Exception) {
            owner.contextHelper.setCountryCode("")
        }
        // A null result skips collection parsing and loadCollectionVideos, but the notifier is
        // still posted with null.
        val lcProjectInfoList = owner.parseListJson(
            sourceKey, refresh, presenter, exclusive
        )
        lcProjectInfoList?.let {
            it.forEach { projectInfo ->
                if (projectInfo.collectionVideoInfo.size > 0) {
                    // Only projects with at least one collection video are parsed, and they are
                    // written under the owner's storage path.
                    owner.parseAllProjects(
                        presenter,
                        projectInfo.collectionVideoInfo,
                        owner.contextHelper.storagePath,
                        true
                    )
                    projectInfo.collectionVideoInfo.forEach { eachCollectionVideoInfo ->
                        AppLogger.log(
                            "test925 collectionVideoInfo project  " + eachCollectionVideoInfo.title + "  " + eachCollectionVideoInfo.project_url + "  " + eachCollectionVideoInfo.branchVideoInfo.size
                        )
                    }
                }
            }
        }
        if (lcProjectInfoList != null) {
            owner.loadCollectionVideos(lcProjectInfoList)
        }
        // The cancellation state is checked again on the main thread, because it may have changed
        // while parsing ran.
        owner.executors.mainThread()
            .execute(LcProjectResultNotifier(this, lcProjectInfoList))
    }
}
