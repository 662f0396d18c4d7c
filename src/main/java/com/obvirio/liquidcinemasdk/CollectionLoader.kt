/*
 * Downloads the project list of a parent collection and opens either its first or its last item in
 * the hosting activity. On construction it builds a JsonDownloadPresenter from the application
 * component and starts the load right away. The presenter reports back through the View callbacks.
 * Only showItemsFromServer acts on the result: it stores the list, rebuilds the flattened linear
 * item list, and maps the chosen item to its linear index. The other callbacks only log.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.util.Log

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.jsonDownload.JsonDownloadContract
import com.obvirio.liquidcinemasdk.jsonDownload.JsonDownloadPresenter

/*
 * This class gets all available items in the parent collection and opens an item from that collection
 * */
class CollectionLoader constructor(
    private val activity: Activity,
    private val projectInfo: LcProjectInfo,
    private val playLastFromCollection: Boolean
) :
    JsonDownloadContract.View {

    private val logTag = "GetCollectionHelper"
    private var presenter: JsonDownloadContract.Presenter? = null
    /**
     * This is never changed here, so isActive always reports true to the presenter.
     */
    private var active = true

    init {
        val mUserProfileRepository =
            SdkUtils.getApplicationComponent(activity).userProfileRepo()
        val lcProjectRepository =
            SdkUtils.getApplicationComponent(activity).lcProjectRepository()
        val jsonDownloadContextHelper =
            SdkUtils.getApplicationComponent(activity).jsonDownloadContextHelper()
        presenter = JsonDownloadPresenter(
            lcProjectRepository,
            mUserProfileRepository,
            this,
            jsonDownloadContextHelper
        )

        presenter?.loadLcProjects(true, projectInfo.project_url, true)

    }


    override fun isActive(): Boolean {
        return active
    }

    override fun showErrorMsg(errorCode: Int) {
        Log.e(logTag, "showErrorMsg()" + errorCode.toString())
    }

    override fun showItemsFromCache(projectInfos: ArrayList<LcProjectInfo>?, forceRefresh: Boolean) {
        Log.e(logTag, "showItemsFromCache()")
    }

    override fun showItemsFromServer(projectInfos: ArrayList<LcProjectInfo>?, isDownloadSuccessful: Boolean) {
        var listPosition = -1
        if (isDownloadSuccessful) {
            try {
                if (!projectInfos.isNullOrEmpty() && projectInfos.size > 0) {

                    projectInfo.collectionVideoInfo = projectInfos
                    ConstantLc.setLinearItems(AppUtil.flattenProjects(Constants.mItems))

                    val id : String
                    // When playLastFromCollection is set, the last collection entry is chosen. For
                    // example, with ids a, b, c it picks c; otherwise it picks a.
                    id = if (playLastFromCollection) {
                        projectInfo.collectionVideoInfo[projectInfo.collectionVideoInfo.size - 1].id
                    } else
                        projectInfo.collectionVideoInfo[0].id

                    // Linear search takes the first linear item with that id. A blank id never
                    // matches, so listPosition stays -1.
                    for (position in ConstantLc.mLinearItems.indices) {
                        if (!id.isNullOrBlank() && ConstantLc.mLinearItems[position].id == id) {
                            listPosition = position
                            break
                        }
                    }

                    openMovie(listPosition)
                    // Only a found item returns here. A missing item, an empty result, a caught
                    // exception or a failed download all end at openMovie(0).
                    if (listPosition != -1) return

                } else {
                    // An empty result still resets collectionVideoInfo and rebuilds the linear
                    // list, so later lookups see the current state.
                    projectInfo.collectionVideoInfo = ArrayList()
                    ConstantLc.setLinearItems(AppUtil.flattenProjects(Constants.mItems))
                }
            }catch (e:Exception)
            {
                Log.e(logTag, "showItemsFromServer() " + e.message )
            }
        }
        openMovie(0)

    }


    /**
     * Dispatches on the activity type. Any activity other than these two opens nothing.
     */
    private fun openMovie(i: Int) {
        if (activity is VideoSixGridActivity) {
            activity.startMovieFromNative(i)
        }
        if (activity is UpNextActivity) {
            activity.checkDownloadsAndPlay(i)
        }
    }

    override fun showEmptyMessage() {
        Log.e(logTag, "showEmptyMessage()")
    }

    override fun showToast(message: String?) {
        Log.e(logTag, "showToast()" + message.toString())

    }


}
