/*
 * Cancels a pending download delete. Setting expanded and interrupting the thread keeps
 * DeferredDeleteTask from deleting, and the row is shown again.
 */
package com.obvirio.liquidcinemasdk

import android.view.View

internal class UndoDeleteClickListener(private val listener: DeleteDownloadClickListener, private val deleteThread: Thread) : View.OnClickListener {
  override fun onClick(view: View) {
    listener.adapter.expanded = true
    deleteThread.interrupt()
    listener.adapter.showItem(listener.position)
  }
}
