/*
 * Delivers a cached list on the main thread. It rechecks the cancel flag, which can change after
 * loading, and skips empty lists.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.local

import com.obvirio.liquidcinemasdk.data.LcProjectInfo

internal class NotifyLoadedTask(private val task: LoadProjectsTask, private val projects: ArrayList<LcProjectInfo>?) : Runnable {

    override fun run() {
        if (task.owner.cancelGetProjectsFlag) return

        if (projects!!.isEmpty())
        else task.callback.onDataLoaded(projects, true)
    }

}
