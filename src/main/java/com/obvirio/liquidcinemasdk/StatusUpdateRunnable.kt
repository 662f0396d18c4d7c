/*
 * When run, writes one download status to the database through its DAO; it throws if the database
 * reference is null.
 */
package com.obvirio.liquidcinemasdk

import com.obvirio.liquidcinemasdk.downloadManager.database.DatabaseCreator
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

internal class StatusUpdateRunnable(private val status: DownloadStatus) : Runnable {
    override fun run() {
        DatabaseCreator.getInstance().database!!.downloadStatusdDao().updateStatus(status)
    }
}
