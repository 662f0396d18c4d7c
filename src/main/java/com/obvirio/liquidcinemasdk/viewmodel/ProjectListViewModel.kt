/*
 * Loads the signed-in user's profile, then the branding and project list for the current team, and
 * publishes results and UI state through LiveData. A profile load hands its result to
 * UserProfileLoadCallback. applyTeamSelection updates the team LiveData and starts the branding
 * and project loads. The project load configures the presenter and asks CachingLcProjectDataSource
 * for the list, passing result and cancel callbacks. Each load first cancels the one before it and
 * then clears a volatile cancel flag. As JsonContract.View, the class also receives error codes
 * and toast text from the presenter, which it posts to LiveData.
 */
package com.obvirio.liquidcinemasdk.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.util.Log

import androidx.annotation.MainThread
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.branding.data.BrandingRepository
import com.obvirio.liquidcinemasdk.branding.data.BrandingStorage
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.GeoLocationHelper
import com.obvirio.liquidcinemasdk.json.JsonContract
import com.obvirio.liquidcinemasdk.json.JsonPresenter
import com.obvirio.liquidcinemasdk.json.JsonProjectParser
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper
import com.obvirio.liquidcinemasdk.jsonDownload.ProjectNameWeightComparator
import com.obvirio.liquidcinemasdk.jsonDownload.data.CachingLcProjectDataSource
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository
import com.obvirio.liquidcinemasdk.sixdigittoken.data.pojo.UserProfile.Team

import logging.AppLogger

import java.util.Collections

import javax.inject.Inject

/**
 * All collaborators are injected. The repositories do the network and cache work, and this class
 * only chooses URLs, flags and callbacks.
 */
class ProjectListViewModel @Inject constructor(
    private val lcProjectRepository: CachingLcProjectDataSource,
    private val userProfileRepository: UserProfileRepository,
    private val brandingRepository: BrandingRepository,
    private val brandingContextHelper: BrandingStorage,
    private val jsonDownloadContextHelper: ContextHelper
) : ViewModel(), JsonContract.View {

    /**
     * Sets the flag before cancelling the repository call, so fetchProjectJson returns early even
     * if it runs after the cancel.
     */
    fun cancelJsonDownload(){
        AppLogger.debug("cancelJsonDownloadWork called")
        jsonDownloadCancelled = true
        lcProjectRepository.cancelGetProjects()
    }

    fun refreshLogin(){
        userProfileRepository.token
        loadUserProfile(true, true)
    }

    /**
     * Counts as logged in when either the token or the current sharing team id is non-blank. For
     * example, a null token with team id "abc" returns true.
     */
    fun isLoggedIn() : Boolean{
        AppLogger.debug("test34 $ login state" + (!userProfileRepository.token.isNullOrBlank() || !userProfileRepository.currentSharingTeamId.isNullOrBlank()))
        return !userProfileRepository.token.isNullOrBlank() || !userProfileRepository.currentSharingTeamId.isNullOrBlank()
    }

    fun clearReloadRequest(enable : Boolean){
        // Only resets the flag that requestReload sets.
        reloadRequested = false
    }

    fun requestReload(enable : Boolean, animate : Boolean, enable3 : Boolean){
        reloadRequested = true
        loadUserProfile(true, true)
    }


    /**
     * Volatile so that a write is visible to other threads. It is set true while the previous
     * profile request is cancelled and reset before the new one starts.
     */
    @Volatile
    private var userProfileCancelled:Boolean = false
    /**
     * The loading indicator is posted only when always is true. postValue makes this callable off
     * the main thread.
     */
    fun loadUserProfile(currentLoadingCall:Boolean, always:Boolean) {
        cancelUserProfileLoad()
        userProfileCancelled = false
        if (always){
            loadingLiveData.postValue(true) // TODO trigger before downlaod
        }
        userProfileRepository.getUserProfile(currentLoadingCall, UserProfileLoadCallback(this, currentLoadingCall, always))
    }
    private fun cancelUserProfileLoad(){
        userProfileCancelled = true
        userProfileRepository.cancelGetUserProfile()
    }
    val teams: List<Team>? get() = userProfileRepository.teams
    val teamIndex: Int get() = userProfileRepository.pageIx
    val userName: String? get() = userProfileRepository.userName




    /**
     * The team LiveData are written with value, so this must run on the main thread. They change
     * only when currentLoadingCall is true and the list is non-empty. Branding is requested before
     * the projects and again when the list is non-empty. Each loadBranding call cancels the
     * earlier request, so the later one is the one still running.
     */
    fun applyTeamSelection(currentLoadingCall:Boolean, always:Boolean, teamList:List<Team>?, currentTeamIndex:Int, currentTeamName:String?, currentTeamId:String){

        if (currentLoadingCall) {
            if(! teamList.isNullOrEmpty()) {
                selectedTeamIndexLiveData.value = currentTeamIndex
                selectedTeamNameLiveData.value = currentTeamName
                teamsLiveData.value = teamList
            }
        }

        // If team user's team is 360flix team and we need to load 360flix team list
        val lastTeam3 = if (ConstantLc.toLoad360flixSharingTeam) true else always

        loadBranding(currentTeamId)

        loadLcProjects2(lastTeam3, null, true)

        if (! teamList.isNullOrEmpty()) {
            // Load branding
            loadBranding(currentTeamId)
        }

    }

    @Volatile
    private var brandingCancelled : Boolean = false

    /**
     * Cancels any branding request still running, then fetches the branding for teamUuid using the
     * stored customization path.
     */
    fun loadBranding(teamUuid:String) {

        cancelBrandingLoad()
        brandingCancelled = false

        brandingRepository.getBranding(
            teamUuid, brandingContextHelper.getCustomizationPath(),
            BrandingLoadCallback(this)
        )
    }

    private fun cancelBrandingLoad(){
        brandingCancelled = true
        brandingRepository.cancelGetBranding()
    }

    fun setLastTimestamp(time: Long) {
        lastTimestamp = time
    }

    private var loadStartTime: Long = 0
    @MainThread
    fun loadLcProjects2(currentLoadingCall:Boolean, manatee : String?, always:Boolean) {
        AppLogger.debug("test call loadLcProjects")

        cancelJsonDownload()
        jsonDownloadCancelled = false

        try {

            // A non-empty manatee is later used directly as the download URL instead of a URL
            // built from the token.
            val usePath = !manatee.isNullOrEmpty()
            loadStartTime = System.nanoTime()

            if (AppConfig.cmsBackendEnabled) {
                // The cast holds because the presenter is built as JsonPresenter under
                // this same flag.
                @Suppress("NAME_SHADOWING") val presenter = presenter as JsonPresenter
                // The team projects URL is the format string filled with the current team id. For
                // example, "t1" gives ".../public/teams/t1/projects/".
                presenter.configure(
                    String.format(
                        AppConfig.teamProjectsUrlFormat,
                        userProfileRepository.getCurrentTeamId()
                    ), AppConfig.publishedBranchingUrl, AppConfig.branchingUrl,
                    AppConfig.publishedCollectionsUrl, AppConfig.collectionsUrl,
                    AppConfig.tokenQueryParam, userProfileRepository.token
                )
            }

            // Records whether a token exists, ignoring the white-label token.
            tokenPresent = ! userProfileRepository.getToken_excludingWhiteLabelToken().isNullOrEmpty()

            fetchProjectJson(currentLoadingCall, usePath, manatee, always)
        } catch (e: Exception) {
            AppLogger.error("loadLcProjects() loading cache error!!!! : " + e.message)
        }
    }


    private var tokenPresent = false
    /**
     * Chosen once when the object is built, under the same flag that loadLcProjects2 checks before
     * casting. The presenter receives this view model as its view.
     */
    private val presenter: JsonContract.Presenter = if (AppConfig.cmsBackendEnabled)
        JsonPresenter(this)
    else
        JsonProjectParser(this)

    private fun fetchProjectJson(currentLoadingCall:Boolean, useManatee:Boolean, manatee:String?, always:Boolean) {

        val urlDownload : String

        // loadLcProjects2 clears the flag just before calling this method, so the early return
        // only happens if the flag is set again in between.
        if (jsonDownloadCancelled) {
            AppLogger.debug("cancelJsonDownloadWork 1")
            return
        }


        if (useManatee) {
            urlDownload = manatee!!
        } else {
            // The user's own project list is used only when a token exists and the 360flix sharing
            // team is not requested. Token "abc" gives projectsUrl + "?api_token=abc"; otherwise
            // the URL is publishedTeamUrl followed by clientId.
            urlDownload = if (!userProfileRepository.token.isNullOrEmpty()  && ! ConstantLc.toLoad360flixSharingTeam
            ) {


                AppConfig.projectsUrl + "?" + AppConfig.tokenQueryParam + userProfileRepository.token

            } else {
                AppConfig.publishedTeamUrl + AppConfig.clientId
            }
            // Token is cut off before logging
            Log.e("test315 list json", urlDownload.substringBefore(AppConfig.tokenQueryParam))
        }


        // The repository parses the data through the presenter and reports back through the two
        // callbacks. useManatee tells it that the URL was passed in by the caller.
        lcProjectRepository.getProjects(
            currentLoadingCall,
            urlDownload,
            useManatee,
            always,
            lcProjectRepository.getCustomSystemLanguage(),
            presenter,
            ProjectsLoadCallback(this, useManatee, currentLoadingCall),
            DataCancelledCallback(this)
        )
    }



    /**
     * Starts with an empty list so that observers never see null as the first value.
     */
    val projectsLiveData: MutableLiveData<ArrayList<LcProjectInfo>> = MutableLiveData<ArrayList<LcProjectInfo>>().apply {
        value = ArrayList(emptyList())
    }

    private val cachedProjectsLiveData : MutableLiveData<ArrayList<LcProjectInfo>> = MutableLiveData<ArrayList<LcProjectInfo>>().apply {
        value = ArrayList(emptyList())
    }

    val sharedProjectsLiveData : MutableLiveData<ArrayList<LcProjectInfo>>  = MutableLiveData<ArrayList<LcProjectInfo>>().apply {
        value = ArrayList(emptyList())
    }

    private var reloadRequested: Boolean = false

    @Volatile
    internal var jsonDownloadCancelled = false
    /**
     * Sorts the list in place with ProjectNameWeightComparator and returns that same list. A
     * comparator exception is logged, and the list is returned as it stands.
     */
    internal fun sortProjects(projectListData:ArrayList<LcProjectInfo>):ArrayList<LcProjectInfo>{
        var projectListData = projectListData
        // Nothing to sort
        if (projectListData.size == 1) {
            return projectListData
        }

        try {
            Collections.sort(projectListData, projectComparator)
        } catch (e: Exception) {
            AppLogger.error("updateVideoListImp() Parse JSON video error: " + e.message)
        }

        return projectListData
    }

    /**
     * Removes entries in place. It walks backwards so that removeAt does not shift entries not yet
     * visited: in a list of three, removing index 2 leaves indices 0 and 1 unchanged.
     */
    internal fun filterProjects(projectList: ArrayList<LcProjectInfo>?){
        var projectList = projectList
        // Remove geo-blocked projects, projects without id and, when not logged in, unpublished ones
        if (projectList != null && projectList.size > 0) {

            for (i in projectList.size - 1 downTo 0) {

                // Entries of type 2 hold nested projects that are filtered as well
                if (projectList.get(i).iProjectType == 2) {

                    val geoIsGeoBlocked: Boolean = projectList.get(i).isGeoBlocked

                    if (geoIsGeoBlocked) {
                        projectList.removeAt(i)
                        continue
                    }

                    projectList.get(i).collectionVideoInfo?.let { filterProjects(it) } // recurse
                }

                // In both backend modes, entries with a null or empty id are dropped.
                if (!AppConfig.cmsBackendEnabled) {
                    if (projectList.get(i).id.isNullOrEmpty()) {
                        projectList.removeAt(i)
                        continue
                    }
                } else {
                    if (projectList.get(i).id.isNullOrEmpty()) {
                        projectList.removeAt(i)
                        continue
                    }
                }

                // Geo-blocked or unpublished entries, meaning a publication status other than 1,
                // are removed only when there is no token. With status 0 and token "abc", the
                // entry stays.
                if (GeoLocationHelper.isGeoBlocked(projectList.get(i)) || projectList.get(i).iPublicationStatus != 1) {
                    if (this.userProfileRepository.token.isNullOrBlank()) {

                        projectList.removeAt(i)

                    }
                }
            }
        }

    }

    /**
     * Downloads a single project's JSON through the same presenter, using the custom system
     * language.
     */
    fun downloadProjectJson(jsonUrl: String, projectinfo: LcProjectInfo) {
        lcProjectRepository.downloadProjectJsonTask(presenter, jsonUrl, projectinfo, lcProjectRepository.getCustomSystemLanguage())
    }

    val errorCodeLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val toastLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Uses postValue, so the presenter may call this from a background thread. Observers get the
     * value on the main thread, and posts made in quick succession may arrive as only the last
     * one.
     */
    override fun showErrorMsg(errorCode: Int) {
        AppLogger.debug("testmvvm showErrorMsg" + errorCode)
        errorCodeLiveData.postValue(errorCode)   // TODO check postValue in LiveData
    }

    override fun showToast(msg: String?) {
        AppLogger.debug("testmvvm showToast" + msg)
        toastLiveData.postValue(msg)   // TODO check postValue in LiveData
    }

    val progressLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()


    /**
     * Written both with postValue and, in refresh, with value. Observers see whichever write is
     * applied last.
     */
    val loadingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val refreshingLiveData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()
    val viewStateLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val teamsLiveData: MutableLiveData<List<Team>> = MutableLiveData<List<Team>>().apply {
        value = emptyList()
    }
    val selectedTeamIndexLiveData: MutableLiveData<Int> = MutableLiveData<Int>()
    val selectedTeamNameLiveData: MutableLiveData<String> = MutableLiveData<String>()

    val bitmapLiveData: MutableLiveData<Bitmap> = MutableLiveData<Bitmap>()


    private var lastTimestamp: Long = 0

    fun onFirstLaunch() {
        loadUserProfile(true, true)
    }

    /**
     * Writes loadingLiveData with value, so this must be called on the main thread.
     */
    fun refresh(showRefreshing: Boolean, always: Boolean) {
        loadingLiveData.value = showRefreshing
        loadUserProfile(true, always)
    }

    /**
     * Stops any project download, then hides the loading indicator.
     */
    fun clearState() {
        cancelJsonDownload()
        hideLoading()
    }

    fun onItemClicked() {
        hideLoading()
    }

    fun hideLoading(){
        loadingLiveData.postValue(false)
    }

    /**
     * Posts false so the loading indicator is not left on when the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        loadingLiveData.postValue(false) // TODO via liveData
    }


    private val projectComparator = ProjectNameWeightComparator

    companion object {
        @JvmStatic
        fun logInjection() {
            AppLogger.debug("dagger is here")
        }

        @JvmStatic
        fun initialize(context: Context) {

        }
    }

}
