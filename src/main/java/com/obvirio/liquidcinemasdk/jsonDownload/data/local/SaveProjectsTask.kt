/*
 * Disk-thread job that strips demo projects, serializes the rest with Gson and writes them to
 * storagePath/json/. It uses the file name that loadProjectsFromCache reads, so the next cached
 * load sees this list.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.local

import android.util.Log
import com.obvirio.databinding.CustomizationData.writeStringToFile
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.jsonDownload.data.pojo.LcProjectInfoList
import com.google.gson.Gson
import java.io.File

internal class SaveProjectsTask(private val owner: LocalProjectDataSource, private val projects: ArrayList<LcProjectInfo>?, private val jsonUrl: String?) : Runnable {

    override fun run() {
        try {
            val lcProjectInfoList = LcProjectInfoList()
            val projectList = projects
            lcProjectInfoList.lcProjectInfos = projectList

            // removeDemoProjects edits the list in place, and projectList is the caller's own
            // list, so demo entries also disappear from the list passed to saveProjects.
            lcProjectInfoList.lcProjectInfos = owner.removeDemoProjects(lcProjectInfoList.lcProjectInfos)

            val json = Gson().toJson(lcProjectInfoList)
            val filename = owner.buildFileName(jsonUrl)
            val localPath = owner.contextHelper.storagePath + "/json/" + filename
            writeStringToFile(File(localPath), json)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(owner.logTag, "Saving/caching LcProjectInfoList failed!! : " + e.message)
        }

    }
}
