/*
 * Runnable that looks up projects[index].collectionVideoInfo[subIndex] only when it runs, then
 * parses that collection entry through the owner's parseProjectJson with the owner's current
 * custom language.
 */
package com.obvirio.liquidcinemasdk.jsonDownload.data.loader

import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.json.JsonContract

internal class ParseCollectionTask(private val owner: RemoteProjectDataSource, private val presenter: JsonContract.Presenter, private val projects: ArrayList<LcProjectInfo>, private val index: Int, private val subIndex: Int, private val listJsonUrl: String?, private val isExclusive: Boolean) : Runnable {

    override fun run() {
        owner.parseProjectJson(presenter, projects[index].collectionVideoInfo[subIndex], listJsonUrl, owner.customSystemLanguage, isExclusive)
    }

}
