/*
 * Disk-thread job that reads the cached project list for one URL and posts the result to the main
 * thread, unless loading was cancelled first.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.local

import com.obvirio.liquidcinemasdk.jsonDownload.data.LcProjectDataSource

internal class LoadProjectsTask(val owner: LocalProjectDataSource, private val listJsonUrl: String?, val callback: LcProjectDataSource.LoadLcProjectsCallback) : Runnable {

    override fun run() {
        if (owner.cancelGetProjectsFlag) return

        val projects = owner.loadProjectsFromCache(listJsonUrl)

        // deliver the result on the main thread
        owner.executors.mainThread().execute(NotifyLoadedTask(this, projects))
    }

}
