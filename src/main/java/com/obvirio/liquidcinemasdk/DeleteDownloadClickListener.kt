/*
 * Starts a deferred, undoable delete of one download. It hides the row, freezes the adapter,
 * starts a DeferredDeleteTask thread, and shows a snackbar whose undo action can interrupt that
 * thread.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus
import com.google.android.material.snackbar.Snackbar

internal class DeleteDownloadClickListener(val adapter: DownloadStatusAdapter, private val status : DownloadStatus, val position: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    adapter.notifyDataSetChanged()
    // ignore clicks that follow the previous one too closely
    if (adapter.lastUpdateTime != 0L && System.currentTimeMillis() - adapter.lastUpdateTime < adapter.clickInterval) {
      return
    }
    adapter.lastUpdateTime = System.currentTimeMillis()
    val context = view.context
    val notice = String.format(context.resources.getString(R.string.text_mydownload_download_deleteing_msg), status.title)
    val snackbar = Snackbar
      .make(view.rootView.findViewById<View> (R.id.my_downloads), notice, Snackbar.LENGTH_LONG)
    // Frozen stays set until the delete task's finally block clears it.
    adapter.frozen = true
    adapter.hideItem(position)
    val deleteThread = Thread(DeferredDeleteTask(this))
    deleteThread.start()
    // The undo listener gets the already started thread so it can interrupt the three-second wait.
    snackbar.setAction(R.string.text_mydownload_download_undo_msg, UndoDeleteClickListener(this, deleteThread))
    snackbar.show()
  }
}
