/*
 * Downloads the project list JSON and each project JSON it names, and parses them through a
 * JsonContract.Presenter. getProjects records the language and callback, then queues an
 * LcProjectLoadTask on the network executor. parseListJson fetches and parses the list.
 * parseAllProjects then spreads the projects and collection entries over an 8-thread pool of
 * ParseProjectTask and ParseCollectionTask and blocks until they all finish. Every download goes
 * through downloadListJsonUrl, which sets the shared needsToast field on code 2, and the batch
 * ends with a toast through the stored callback.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.loader

import android.text.TextUtils
import android.util.Log
import com.obvirio.liquidcinemasdk.AppConfig
import com.obvirio.liquidcinemasdk.ConstantLc
import com.obvirio.liquidcinemasdk.Util
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.JsonContract
import com.obvirio.liquidcinemasdk.json.VimeoObjectHandler
import com.obvirio.liquidcinemasdk.jsonDownload.ContextHelper
import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource
import com.obvirio.liquidcinemasdk.jsonDownload.data.local.LocalProjectDataSource
import com.example.android.architecture.blueprints.todoapp.util.AppExecutors
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Remote data source that downloads the project list and project JSON files and parses them.
 */
class RemoteProjectDataSource
/**
 * By marking the constructor with `@Inject`, Dagger injects the dependencies required to
 * create an instance of the RemoteProjectDataSource (if it fails, it emits a compiler error)
 */
@Inject
internal constructor(appExecutors: AppExecutors,
                     private val localDataSource: LocalProjectDataSource,
                     internal val contextHelper: ContextHelper) : LcProjectDataSource {
    internal val executors: AppExecutors
    internal var isRemoteEnabled = true
    // Read by parseListJson after the list download. It is set through cancelGetProjects and
    // SetcancelGetProjects and cleared by a non-exclusive getProjects.
    internal var isCancelled = false
    // Set whenever a download here returns code 2. Pool threads write it during parseAllProjects,
    // and it is read once the pool has finished.
    private var needsToast = false
    // Kept from the last getProjects call and used only for the toast, which is skipped while this
    // is still null.
    private var callback: LcProjectDataSource.LoadLcProjectsCallback? = null
    internal var customSystemLanguage: String? = null
    private val logTag = "LcProjectRemote"
    val defaultExecutors = AppExecutors()

    init {
        this.executors = appExecutors
    }

    private fun setCancelled(cancelled: Boolean) {
        isCancelled = cancelled
        Log.e("mIsCancelGetProjects", "---------------" + isCancelled)

    }

    override fun cancelGetProjects() {
        setCancelled(true)
    }

    override fun SetcancelGetProjects(iscanceled: Boolean) {
        setCancelled(iscanceled)

    }


    override fun getProjects(forceUpdateFromServer: Boolean, listJsonUrl: String, isCollection: Boolean, withCache: Boolean, customSystemLanguage: String?, jsonParsePresenter: JsonContract.Presenter, callback: LcProjectDataSource.LoadLcProjectsCallback, onDataCancelledCallback: LcProjectDataSource.OnDataCancelledCallback, isExclusive: Boolean) {
        Log.e("OnDataCancelledCallback", "getProjects from remote repo")

        // An exclusive request does not clear isCancelled; only a non-exclusive one resets it
        // before starting.
        if(!isExclusive)
              setCancelled(false)
        isRemoteEnabled = true
        this.customSystemLanguage = customSystemLanguage
        this.callback = callback
        executors.networkIO().execute(LcProjectLoadTask(this, isExclusive, onDataCancelledCallback, listJsonUrl, isCollection, jsonParsePresenter, callback))
    }

    internal fun parseListJson(jsonUrl: String, isCollection: Boolean, jsonPresenter: JsonContract.Presenter, reFreshdata: Boolean): ArrayList<LcProjectInfo>? {

        try {
            Log.d(logTag, "List json: " + jsonUrl)
            val remoteJson = downloadListJsonUrl(jsonUrl)

            if (!TextUtils.isEmpty(remoteJson)) {
                // A cancel that arrives while the list downloads throws the result away, unless
                // this is a refresh, which parses anyway.
                if (isCancelled && !reFreshdata) {
                    Log.e("OnDataCancelledCallback", "downloadListJson return null")
                    return null
                }
                val projectInfos = jsonPresenter.parseListJson(contextHelper.storagePath, remoteJson, customSystemLanguage, contextHelper.isOnline, isCollection)
                // Parse all the project json in fixed thread pool
                parseAllProjects(jsonPresenter, projectInfos, contextHelper.storagePath, isCollection)
                VimeoObjectHandler.saveToStorage(this@RemoteProjectDataSource.contextHelper.storagePath)
                // Returned only after parseAllProjects has waited for its pool, so every eligible
                // entry has already been passed to the presenter.
                return projectInfos
            }
        } catch (e: Exception) {
            Log.e(logTag, "downloadListJson() error" + e.message)
        }

        return null
    }

    private fun downloadListJsonUrl(url: String): String? {
        // Use the "normal" way for downloading
        var downloadType = Util.DOWNLOAD_TYPE_NORMAL
        if (ConstantLc.IS_CMS) {
            // Call method with CMS behaviour
            downloadType = Util.DOWNLOAD_TYPE_CMS_JSON
        }
        // downloadAsString2 returns a pair of status code and body. The code is asserted non-null,
        // so a null code throws, and the callers' catch blocks absorb that.
        val result = Util.downloadAsString2(url, downloadType)
        val code = result.first!!

        val data = result.second

        if (code == 2) {
            needsToast = true
        }
        return data
    }

    internal fun parseAllProjects(projectJsonPresenter: JsonContract.Presenter, projectInfos: ArrayList<LcProjectInfo>, jsonUrl: String?, isExclusive: Boolean) {
        var i: Int
        var j: Int
       try {
           // Reset for each batch, so a code 2 seen while fetching the list itself is cleared, and
           // only the project downloads in this batch decide the toast.
           needsToast = false
           var executor = Executors.newFixedThreadPool(8)
           i = 0
           while (i < projectInfos.size) {
               Log.d(logTag, "project json: " + projectInfos[i].project_url)
               // A project with a URL and no upgrade requirement is parsed as one file. A type 2
               // project with entries gets one task per entry, and any other project is skipped.
               // Tasks hold indexes, so projectInfos must stay unchanged until the pool ends.
               if (projectInfos[i].project_url != null && projectInfos[i].project_url != "" && !projectInfos[i].isRequireUpgrade) {
                   Log.d("downloadProjectJsonFile", projectInfos[i].project_url)
                   executor.submit(ParseProjectTask(this, projectJsonPresenter, projectInfos, i, jsonUrl, isExclusive))
               } else if (projectInfos[i].iProjectType == 2 && projectInfos[i].collectionVideoInfo.size > 0) {


                   var collectionList = projectInfos[i].collectionVideoInfo
                   j = 0
                   while (j < collectionList.size) {

                       Log.d(logTag, "project json: collection" + projectInfos[i].project_url)
                       executor.submit(ParseCollectionTask(this, projectJsonPresenter, projectInfos, i, j, jsonUrl, isExclusive))
                       j++
                   }

               }
               i++
           }
           executor.shutdown()
           // Shutdown lets the queued tasks finish. Waiting with Long.MAX_VALUE then blocks the
           // calling thread until every task is done.
           executor.awaitTermination(Long.MAX_VALUE, TimeUnit.MILLISECONDS)
           i = 0
           while (i < projectInfos.size) {
               if (projectInfos[i].branchVideoInfo != null) {
                   j = 0
                   while (j < projectInfos[i].branchVideoInfo.size) {
                       val backgroundImage = projectInfos[i].branchVideoInfo[j].still_branch_background_location
                       if (!TextUtils.isEmpty(backgroundImage))
                           break
                       j++
                   }
               }
               i++
           }

           if (needsToast) {
               if (callback == null) return
               callback!!.showToast(contextHelper.authFailMessage)
           }
       }catch (e: Exception){

       }

    }




    override  fun downloadProjectJsonTask(jsonParsePresenter: JsonContract.Presenter, JsonUrl: String, projectinfo: LcProjectInfo, customLanguage: String?) {
        // Runs on the caller's thread, not the pool, with the storage path as the JSON directory
        // and isExclusive set to false.
        parseProjectJson(jsonParsePresenter, projectinfo, contextHelper.storagePath, customLanguage, false)

    }

    internal fun parseProjectJson(projectJsonPresenter: JsonContract.Presenter, videoInfo: LcProjectInfo, jsonDirectory: String?, customSystemLanguage: String?, isExclusive: Boolean) {
        var remoteJson: String? = ""
        try {
            remoteJson = downloadListJsonUrl(videoInfo.project_url)

            // A null or empty body returns before the presenter is called, so videoInfo stays as
            // it was.
            if (remoteJson == null || remoteJson.isEmpty()) return

            try {
                projectJsonPresenter.parseProjectJson(jsonDirectory, remoteJson, videoInfo, false, AppConfig.nullValue, customSystemLanguage, contextHelper.isOnline, isExclusive)
            } catch (e: Exception) {
                Log.e(logTag, "JSON 2.0 Project parser failed : " + e.message)
            }
        } catch (e: Exception) {
        }


    }

    // Does nothing here; the remote source keeps no copy of the list.
    override fun saveProjects(projects: ArrayList<LcProjectInfo>?, listJsonUrl: String, isCollection: Boolean) {}

    // For each type 2 project whose collection list is empty, fills the entries from the local
    // cache, keyed by the project's URL. Projects that already have entries, and a null list, are
    // left alone.
    internal fun loadCollectionVideos(projectInfoList: ArrayList<LcProjectInfo>?) {

        if (projectInfoList != null) {


            var i = 0
            val j = projectInfoList.size
            while (i < j) {
                if (projectInfoList[i].iProjectType == 2 && projectInfoList[i].collectionVideoInfo.size <= 0) {
                    projectInfoList[i].collectionVideoInfo = localDataSource.loadProjectsFromCache(projectInfoList[i].project_url)

                }
                i++
            }
        }


    }
    // Always returns null, whatever getProjects stored in customSystemLanguage;
    // setCustomSystemLanguage ignores its argument.
    override fun getCustomSystemLanguage(): String? {
        return null
    }

    override fun setCustomSystemLanguage(language: String?) {

    }

    companion object

}
