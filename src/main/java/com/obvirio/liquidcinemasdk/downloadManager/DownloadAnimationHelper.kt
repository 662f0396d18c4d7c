/*
 * Used for a finished row in the downloads list. The done icon is always made visible. The ring
 * either jumps straight to full or animates from 0. The flag on the record keeps the animation to
 * at most once per record object.
 */
package com.obvirio.liquidcinemasdk.downloadManager

import android.app.Activity
import android.view.View
import android.widget.ImageView
import com.obvirio.liquidcinemasdk.ProjectInfoHolder
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus
import com.obvirio.liquidcinemasdk.view.CircleProgressBar

/**
 * Shows a finished download: the ring fills once (animated the first time) and the done icon shows.
 */
object DownloadAnimationHelper {
    @JvmStatic
    fun showCompleteProgress(activity: Activity, progressBar: CircleProgressBar, doneIcon: ImageView,
                             selection: ProjectInfoHolder?, record: DownloadStatus) {
        doneIcon.visibility = View.VISIBLE
        // The animation runs only for the selected project on its first showing. With a null
        // selection the comparison is null against projectId, so the ring jumps to full unless
        // projectId is itself null.
        if (record.isCompleteAnimationShown || selection?.selectedKey != record.projectId) {
            progressBar.setProgress(100f)
        } else {
            // The flag is set before the animation starts, so a later rebind of the same record
            // shows a full ring instead of replaying it.
            record.isCompleteAnimationShown = true
            progressBar.animateProgress(0f, 100f)
        }
    }
}
