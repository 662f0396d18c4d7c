package com.obvirio.liquidcinemasdk

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

import com.obvirio.databinding.ViewIds
import com.obvirio.liquidcinemasdk.view.CircleProgressBar

/**
 * Holds the views of one collection grid cell, each looked up once when the holder is created. The
 * downloading, paused and complete states each have their own container and progress bar, so
 * adapter code can show one state by toggling container visibility. The day, hour, minute, second,
 * timer text, timer guide and live icon views are the ones CollectionCountdownTimer writes to on
 * each tick and when it finishes. Since findViewById returns null for an id missing from the
 * layout, callers dereference these fields with !!.
 */
class CollectionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * This is the countdown currently bound to this cell, or null when none is running.
     * CollectionCountdownTimer.onFinish sets it back to null.
     */
    var timer: CountDownTimer? = null
    val downloadingContainer = itemView.findViewById<View>(ViewIds.main_progress_container_downloading)
    val pauseContainer = itemView.findViewById<View>(ViewIds.main_progress_container_pause)
    val completeContainer = itemView.findViewById<View>(ViewIds.main_progress_container_complete)
    val downloadingProgress = itemView.findViewById<CircleProgressBar>(ViewIds.custom_progressBar_main_downloading)
    val pauseProgress = itemView.findViewById<CircleProgressBar>(ViewIds.custom_progressBar_main_pause)
    val completeProgress = itemView.findViewById<CircleProgressBar>(ViewIds.custom_progressBar_main_complete)
    val downloadingPercent = itemView.findViewById<TextView>(ViewIds.tv_main_download_percentage_downloading)
    val pausedPercent    = itemView.findViewById<TextView>(ViewIds.tv_main_paused_percentage)
    val completeIcon    = itemView.findViewById<ImageView>(ViewIds.main_download_complete)
    val coverImage      = itemView.findViewById<ImageView>(ViewIds.iv_image)
    val liveIcon        = itemView.findViewById<ImageView>(ViewIds.iv_live)
    val timerText        = itemView.findViewById<TextView>(ViewIds.vt_timer)
    val hourText = itemView.findViewById<TextView>(ViewIds.timer_hour)
    val dayText = itemView.findViewById<TextView>(ViewIds.timer_day)
    /**
     * This looks up the same view id as downloadingPercent, so both fields refer to one TextView.
     */
    private val percentText = itemView.findViewById<TextView>(ViewIds.tv_main_download_percentage_downloading)
    val minText = itemView.findViewById<TextView>(ViewIds.timer_min)
    val secText = itemView.findViewById<TextView>(ViewIds.timer_sec)
    val timerGuide = itemView.findViewById<View>(ViewIds.gl_timer)
    val titleText   = itemView.findViewById<TextView>(ViewIds.tv_title)
    val clickArea          = itemView.findViewById<View>(ViewIds.view_click_content)
    val arrowIcon = itemView.findViewById<ImageView>(ViewIds.collection_right_arrow)
    val collectionIcon = itemView.findViewById<ImageView>(ViewIds.collection_icon)
    val durationIcon = itemView.findViewById<ImageView>(ViewIds.iv_duration)
    val durationText = itemView.findViewById<TextView>(ViewIds.tv_duration)
    /**
     * The mask, arrow and collection icons sit alongside the cover so collection cells can be told
     * apart from single items.
     */
    val maskIcon = itemView.findViewById<ImageView>(ViewIds.collection_mask)
    val cornerLayout = itemView.findViewById<LinearLayout>(ViewIds.video_info_corner)
    val draftIcon  = itemView.findViewById<ImageView>(ViewIds.iv_draft)
    val geoblockIcon  = itemView.findViewById<ImageView>(ViewIds.iv_geoblock)
    private val freeTierLayout = itemView.findViewById<LinearLayout>(ViewIds.ll_freetier_parent)
    private val freeTierText = itemView.findViewById<TextView>(ViewIds.tv_freetier_description)
}
