/*
 * Looks up every child view of one download row once, when the holder is created. Each field is
 * nullable because findViewById returns null for an id missing from the layout.
 * DownloadStatusAdapter force-unwraps these fields, so a layout without one of these ids throws
 * when a row binds.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvirio.databinding.ViewIds
import com.obvirio.liquidcinemasdk.view.CircleProgressBar
import de.hdodenhof.circleimageview.CircleImageView

class DownloadStatusViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val titleView: TextView? = itemView.findViewById(ViewIds.download_title)
    val statusView: TextView? = itemView.findViewById(ViewIds.download_status)
    val sizeView: TextView? = itemView.findViewById(ViewIds.filesize)
    val thumbView: ImageView? = itemView.findViewById(ViewIds.download_thumb)
    /**
     * Looked up as a CircleImageView but typed as ImageView, so it can go wherever a plain
     * ImageView is taken.
     */
    val circleThumbView: ImageView? = itemView.findViewById<CircleImageView>(ViewIds.download_thumb_circle)
    val progressBar: CircleProgressBar? = itemView.findViewById(ViewIds.custom_progressBar)

    val completeView: View? = itemView.findViewById(ViewIds.download_complete)
    val completeIcon: ImageView? = itemView.findViewById(ViewIds.iv_download_complete)
    val downloadProgressBar: CircleProgressBar? = itemView.findViewById(ViewIds.custom_progressBar_download)
    val deleteButton: ImageButton? = itemView.findViewById(ViewIds.download_delete)
    val downloadingView: View? = itemView.findViewById(ViewIds.download_downloading)
    val pausedView: View? = itemView.findViewById(ViewIds.download_paused)
    val goDownloadButton: ImageButton? = itemView.findViewById(ViewIds.go_download)
    val completeCircleProgressBar: CircleProgressBar? = itemView.findViewById(ViewIds.mydownload_complete_circle)
    /**
     * Looked up as an ImageView but exposed as View, since only its visibility changes.
     */
    val maskView: View? = itemView.findViewById<ImageView>(ViewIds.mask_complete)
    val clickPadView: View? = itemView.findViewById(ViewIds.click_pad_mydownload)


}
