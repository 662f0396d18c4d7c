/*
 * Runs off the UI thread after a delete tap. It waits three seconds, then deletes the pending
 * download unless undo has set the adapter's expanded flag, and always clears the expanded and
 * frozen flags.
 */
package com.obvirio.liquidcinemasdk

import android.util.Log
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands

internal class DeferredDeleteTask(private val listener: DeleteDownloadClickListener) : Runnable {
  override fun run() {
    try {
      Thread.sleep(3000L)
      if (!listener.adapter.expanded) {
        DownloadCommands.deleteDownloadSafely(listener.adapter.activity, listener.adapter.downloadStatuses!![listener.adapter.pendingPosition].projectId)
        listener.adapter.finishDelete()
      }
    }
    catch (e: InterruptedException) {
      Log.d(listener.adapter.tag, "sleep failure")
    }
    finally {
      listener.adapter.expanded = false
      listener.adapter.frozen = false
    }
  }
}
