/*
 * Builds and shows the downloads screen's popup menu, and the activity handles item clicks. The
 * menu is trimmed to match the adapter's current download statuses. With no statuses, delete-all,
 * resume-all and pause-all are all removed. Otherwise resume-all stays only if some entry is
 * paused, and pause-all stays only if some entry is downloading.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus

internal class DownloadPopupClickListener(private val activity: MyDownloadActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val popup = PopupMenu(activity, v)
        popup.setOnMenuItemClickListener(activity)
        popup.inflate(R.menu.mydownload_downloading_popup)
        val menu = popup.getMenu()
        // The adapter is asserted non-null here, so a missing adapter throws before the popup is
        // shown.
        if (MyDownloadActivity.getAdapter(activity)!!.downloadStatuses != null
                && MyDownloadActivity.getAdapter(activity)!!.downloadStatuses!!.isNotEmpty()) {
            var isPausePresent = false
            var isResumePresent = false
            for (mds in MyDownloadActivity.getAdapter(activity)!!.downloadStatuses!!) {
                if (!isPausePresent && mds.currentState == DownloadStatus.STATE_PAUSED) {
                    isPausePresent = true
                }
                if (!isResumePresent && mds.currentState == DownloadStatus.STATE_DOWNLOADING) {
                    isResumePresent = true
                }
            }
            if (!isPausePresent) {
                menu.removeItem(R.id.detail_item_resume_all)
            }
            if (!isResumePresent) {
                menu.removeItem(R.id.detail_item_pause_all)
            }
        } else {
            menu.removeItem(R.id.detail_item_view_deleteall)
            menu.removeItem(R.id.detail_item_resume_all)
            menu.removeItem(R.id.detail_item_pause_all)
        }
        popup.show()
    }
}
