/*
 * Serves the project list from a JSON cache on disk and writes it back. getProjects queues a
 * LoadProjectsTask on the disk executor, and NotifyLoadedTask hands a non-empty result to the
 * callback on the main thread. saveProjects queues SaveProjectsTask, which uses the same file name
 * from buildFileName. Cancelling uses two shared fields: the flag, which both tasks check, and a
 * counter, which is checked before a queued load starts.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.local

import android.text.TextUtils
import android.util.Log
import timber.log.Timber
import com.obvirio.databinding.CustomizationData.readFileToString
import com.obvirio.liquidcinemasdk.Util
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.JsonContract
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper
import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource
import com.obvirio.liquidcinemasdk.jsonDownload.data.pojo.LcProjectInfoList
import com.obvirio.liquidcinemasdk.sixdigittoken.data.UserProfileRepository
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import com.google.gson.Gson
import java.io.File
import javax.inject.Inject

class LocalProjectDataSource
@Inject
internal constructor(appExecutors: AppExecutors, val userProfileRepository: UserProfileRepository, internal val contextHelper: ContextHelper) : LcProjectDataSource {

    val executors: AppExecutors
    // LoadProjectsTask checks this before reading and NotifyLoadedTask checks it before
    // delivering; getProjects clears it.
    internal var cancelGetProjectsFlag = false
    // Counts cancels, so a load queued before a cancel is skipped even after the flag is cleared.
    @Volatile
    private var cancelCount = 0
    internal val logTag = "LcProjectLocal"

    override fun cancelGetProjects() {
        cancelCount++
        this.cancelGetProjectsFlag = true
    }

    override fun SetcancelGetProjects(isCanced: Boolean) {
        // Only true bumps the counter; false just clears the flag and leaves queued loads alive.
        if (isCanced) cancelCount++
        this.cancelGetProjectsFlag = isCanced;
    }

    init {
        this.executors = appExecutors
    }

    override fun downloadProjectJsonTask(jsonParsePresenter: JsonContract.Presenter, JsonUrl: String, projectinfo: LcProjectInfo, customLanguage: String?) {

    }

    override fun getProjects(forceUpdateFromServer: Boolean, listJsonUrl: String, isCollection: Boolean, withCache: Boolean, customSystemLanguage: String?, jsonParsePresenter: JsonContract.Presenter, callback: LcProjectDataSource.LoadLcProjectsCallback, onDataCancelledCallback: LcProjectDataSource.OnDataCancelledCallback, isExclusive: Boolean) {
        // Snapshots the counter before clearing the flag. For example, a load captures 3, and
        // cancelGetProjects raises the count to 4 before the disk thread starts it. The counts no
        // longer match, so the load is dropped even if a later getProjects has set the flag back
        // to false.
        val requestCancelCount = cancelCount
        cancelGetProjectsFlag = false
        val task = LoadProjectsTask(this, listJsonUrl,  callback)
        executors.diskIO().execute { if (requestCancelCount == cancelCount) task.run() }
    }

    override fun saveProjects(projects: ArrayList<LcProjectInfo>?, listJsonUrl: String, isCollection: Boolean) {
        // A null or empty list is never written, so an existing cache file is kept.
        if (projects == null || projects.size == 0) return
        executors.diskIO().execute(SaveProjectsTask(this, projects, listJsonUrl))
    }

    /**
     * Returns an empty list if the cached list can't be read or parsed.
     */
    fun loadProjectsFromCache(jsonUrl: String?): ArrayList<LcProjectInfo> {
        var projectInfoList = ArrayList<LcProjectInfo>()
        try {
            val fileName = buildFileName(jsonUrl)
            Timber.d("test218  fileName" + fileName, *arrayOfNulls(0))
            Timber.d("test218  jsonUrl" + jsonUrl, *arrayOfNulls(0))
            val localPath = this@LocalProjectDataSource.contextHelper.storagePath + "/json/" + fileName
            Timber.d("test218  localPath" + localPath, *arrayOfNulls(0))
            Timber.d("test218  is file exit" + File(localPath).exists(), *arrayOfNulls(0))
            val localCacheJson = readFileToString(File(localPath))
            if (localCacheJson == null) {
                return ArrayList<LcProjectInfo>()
            }
            val lcProjectInfoListObject = Gson().fromJson(localCacheJson, LcProjectInfoList::class.java)
            projectInfoList = lcProjectInfoListObject.lcProjectInfos


        } catch (e: Exception) {
            Log.e(logTag, "Loading LcProjectInfoList failed!! : " + e.message)
            e.printStackTrace()
        }

        return projectInfoList
    }

    // A non-empty jsonUrl gives collection_ plus the sanitized URL. Otherwise the name is
    // main_list, with _ and the current team id appended when one is set; for example, team 42
    // gives main_list_42.
    internal fun buildFileName(jsonUrl: String?): String {
        if (!TextUtils.isEmpty(jsonUrl)) {
            return "collection_" + Util.sanitizeFileName(jsonUrl!!)
        } else if (TextUtils.isEmpty(userProfileRepository.getCurrentTeamId())) {
            return "main_list"
        } else {
            return "main_list_" + userProfileRepository.getCurrentTeamId()
        }
    }

    // Reads synchronously, while setCustomSystemLanguage writes on the disk executor, so a read
    // right after a set can still return the old value.
    override fun getCustomSystemLanguage(): String? {
        return contextHelper.getAppLanguage()
    }

    override fun setCustomSystemLanguage(language: String?) {
        executors.diskIO().execute(SetLanguageTask(this, language))
    }

    internal fun removeDemoProjects(projects: ArrayList<LcProjectInfo>?): ArrayList<LcProjectInfo>? {
        if (projects == null) return null

        // Walks from the end so that removeAt does not shift items not yet visited. For example,
        // [A demo, B, C demo] removes C, keeps B and removes A, leaving [B].
        for (i in projects.indices.reversed()) {
            val project = projects[i]
            if (project.isDemo) {
                projects.removeAt(i)
            }
        }

        return projects
    }

    companion object

}
