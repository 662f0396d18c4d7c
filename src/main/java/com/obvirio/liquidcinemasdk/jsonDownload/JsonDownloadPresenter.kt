/*
 * Loads the project list and hands it to the view sorted and filtered. loadLcProjects cancels any
 * earlier load, configures the parser chosen in init, picks the list URL and asks the caching
 * repository for projects. ProjectsLoadCallback then calls sortProjectList and filterProjects,
 * checking the shared cancelled flag between steps. The presenter also acts as the parser's view,
 * forwarding errors and toasts only while the UI is active.
 */
package com.obvirio.liquidcinemasdk.jsonDownload

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.annotation.MainThread
import logging.AppLogger
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.GeoLocationHelper
import com.obvirio.liquidcinemasdk.json.JsonContract
import com.obvirio.liquidcinemasdk.json.JsonPresenter
import com.obvirio.liquidcinemasdk.json.JsonProjectParser
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository
import java.util.ArrayList
import java.util.Collections
import java.util.Comparator

/**
 * Retrieves the project data and updates the UI as required.
 */
class JsonDownloadPresenter(
    private val repository: CachingLcProjectDataSource,
    private val userProfileRepository: UserProfileRepository,
    @JvmField val presenterView: JsonDownloadContract.View,
    private val contextHelper: ContextHelper
) : JsonContract.View, JsonDownloadContract.Presenter {

    override fun showErrorMsg(errorCode: Int) {
        if (presenterView.isActive()) {
            presenterView.showErrorMsg(errorCode)
        }
    }

    private var hasToken = false

    /**
     * ProjectsLoadCallback calls this with the nanoTime at which data arrived, to pair with
     * startTime.
     */
    fun setElapsedTime(elapsedTime: Long) {
        this.elapsedTime = elapsedTime
    }

    private var elapsedTime: Long = 0
    private var startTime: Long = 0
    private val tag = "JsonDownloadPresenter"

    /**
     * Volatile so that ProjectsLoadCallback's checks see writes made here even from another
     * thread.
     */
    @Volatile
    var cancelled: Boolean = false
    private var presenter: JsonContract.Presenter? = null
    override fun start() {}
    /**
     * The flag is set before the repository cancels, so callbacks already in flight stop
     * delivering results.
     */
    override fun cancelWork() {
        cancelled = true
        repository.cancelGetProjects()
    }


    @MainThread
    public override fun loadLcProjects(bForceRefresh: Boolean, jsonPath: String?, withCache: Boolean) {
        cancelWork()
        AppLogger.log("test516showItemsFromServer loadLcProjects")

        // Reset right after cancelWork, so callbacks for this new request pass the cancelled
        // checks.
        cancelled = false

        val hasJsonPath = !jsonPath.isNullOrEmpty()
        try {
            startTime = System.nanoTime()
            // In CMS mode init created a JsonPresenter, so this cast holds. The parser is given
            // the team projects URL built from the current team id, plus the branching and
            // collection URLs and the token.
            if (AppConfig.cmsBackendEnabled) {
                (presenter as JsonPresenter).configure(
                        String.format(AppConfig.teamProjectsUrlFormat, userProfileRepository.getCurrentTeamId()),
                        AppConfig.publishedBranchingUrl,
                        AppConfig.branchingUrl,
                        AppConfig.publishedCollectionsUrl,
                        AppConfig.collectionsUrl,
                        AppConfig.tokenQueryParam,
                        userProfileRepository.token)
            }
            hasToken = !userProfileRepository.getToken_excludingWhiteLabelToken().isNullOrEmpty()

            if (!cancelled) {
                val jsonUrl: String
                // An explicit jsonPath wins. Otherwise the published team URL is used when there
                // is no token or the sharing-team switch is on, and the token projects URL is used
                // in all other cases.
                if (hasJsonPath) {
                    jsonUrl = jsonPath!!
                } else {
                    if(TextUtils.isEmpty(userProfileRepository.token)||ConstantLc.toLoad360flixSharingTeam){
                        jsonUrl=AppConfig.publishedTeamUrl+AppConfig.clientId
                    }else{
                        jsonUrl=AppConfig.projectsUrl+"?api_token="+userProfileRepository.token
                    }
                    // the API token is kept out of the log
                    Log.e("test315 list json",jsonUrl.substringBefore("?api_token="))
                }

                // The repository chooses between cache and network. Results arrive through
                // ProjectsLoadCallback, which carries bForceRefresh on to the view.
                repository.getProjects(
                    bForceRefresh,
                    jsonUrl,
                    hasJsonPath,
                    withCache,
                    repository.getCustomSystemLanguage(),
                    presenter!!,
                    ProjectsLoadCallback(this, bForceRefresh),
                    DataCancelledLogger()
                )
            }
        } catch (e: Exception) {
            // Exceptions are only logged, and the view then gets no callback for this load.
            Log.e(tag, "loadLcProjects() loading cache error!!!! : " + e.message)
        }
    }


    /**
     * Sorts in place by weight, then by name, and returns the same list even if sorting throws.
     */
    internal fun sortProjectList(entireProjects: ArrayList<LcProjectInfo>): ArrayList<LcProjectInfo> {
        try {
            if(entireProjects.size == 1) {
                return entireProjects
            }
            Collections.sort(entireProjects, comparator)
        } catch (e: Exception) {
            Log.e(tag, "updateVideoListImp() Parse JSON video error: " + e.message)
        }
        return entireProjects
    }

    /**
     * Removes entries in place, walking indices from the end so removeAt never shifts entries not
     * yet visited.
     */
    internal fun filterProjects(currentVideoInfoList: ArrayList<LcProjectInfo>?) {
        if (currentVideoInfoList != null && currentVideoInfoList.size > 0) {
            for (x in currentVideoInfoList.indices.reversed()) {
                //***********filter collection project id ************
                if (currentVideoInfoList[x]!!.iProjectType == 2) {
                    //check geoblocked and remove if true
                    if (currentVideoInfoList[x]!!.isGeoBlocked) {
                        currentVideoInfoList.removeAt(x)
                        continue
                    } else {

                        // Collections (type 2) that are not geo-blocked are filtered recursively,
                        // so their nested videos follow the same rules.
                        filterProjects(currentVideoInfoList[x]!!.collectionVideoInfo)
                    }
                }
                // Both branches drop entries with an empty id, whatever the CMS flag says.
                if (!AppConfig.cmsBackendEnabled) {
                    if (TextUtils.isEmpty(currentVideoInfoList[x]!!.id)) {
                        currentVideoInfoList.removeAt(x)
                        continue
                    }
                } else {
                    if (TextUtils.isEmpty(currentVideoInfoList[x]!!.id)) {
                        currentVideoInfoList.removeAt(x)
                        continue
                    }
                }

                // Entries that are geo-blocked, or whose publication status is not 1, are removed
                // only when isOnline (Analytics.isLoggedIn) is false. For example, status 0 is
                // kept for a logged-in user.
                if ((GeoLocationHelper.isGeoBlocked(currentVideoInfoList[x])
                            || currentVideoInfoList[x]!!.iPublicationStatus != 1)
                    && !contextHelper.isOnline)
                {
                    // remove project that are geo blocked / has invalid pubication code / user not online
                    currentVideoInfoList.removeAt(x)

                }
            }
        }
    }

    override fun downloadProjectJson(jsonUrl: String, projectInfo: LcProjectInfo) {
        repository.downloadProjectJsonTask(presenter!!,
                jsonUrl, projectInfo, repository.getCustomSystemLanguage())
    }

    override fun loadOculusDLink(context: Context, entireProjects: ArrayList<LcProjectInfo>?) {
        // No-op.
    }

    override fun showToast(message: String) {
        if (presenterView.isActive()) {
            presenterView.showToast(message)
        }
    }

    private val comparator: Comparator<LcProjectInfo> = ProjectNameWeightComparator

    /**
     * The parser is chosen once, here. loadLcProjects casts it to JsonPresenter whenever
     * the CMS flag is set, relying on this same flag.
     */
    init {
        if (AppConfig.cmsBackendEnabled) {
            presenter = JsonPresenter(this)
        } else {
            presenter = JsonProjectParser(this)
        }
    }
}
