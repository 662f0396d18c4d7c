/*
 * Opens the detail screen with the given intent only when the stored position indexes
 * ConstantLc.mLinearItems. The adapter's -1 for unmatched rows does nothing.
 */
package com.obvirio.liquidcinemasdk

import android.content.Intent
import android.view.View

internal class ProjectItemClickListener(
    private val position: Int,
    private val holder: DownloadStatusViewHolder,
    private val intent: Intent
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (position >= 0 && position < ConstantLc.mLinearItems.size) {
            holder.titleView!!.context.startActivity(intent)
        }
    }
}
