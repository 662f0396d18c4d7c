/*
 * Runnable that reads projects[index] only when it runs, then parses that project through the
 * owner's parseProjectJson with the owner's custom language at that moment.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.loader

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.JsonContract

internal class ParseProjectTask(private val owner: RemoteProjectDataSource, private val presenter: JsonContract.Presenter, private val projects: ArrayList<LcProjectInfo>, private val index: Int, private val listJsonUrl: String?, private val isExclusive: Boolean) : Runnable {

    override fun run() {
        owner.parseProjectJson(presenter, projects[index], listJsonUrl, owner.customSystemLanguage, isExclusive)
    }
}
