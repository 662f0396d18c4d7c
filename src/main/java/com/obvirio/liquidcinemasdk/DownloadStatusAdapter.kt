/*
 * Binds each DownloadStatus row of a RecyclerView to its download state, progress, thumbnail and
 * click actions. setModel stores a ProjectInfoHolder and pushes its status list into the adapter:
 * the first list is inserted, and later lists are diffed with DiffUtil. bindItemViewHolder reads
 * that list and the stored model, and matches each row to an entry of ConstantLc.mLinearItems by
 * project id to find its detail position and poster. Deleting a row runs through hideItem, then
 * showItem or finishDelete, which drive the hidden positions kept by HiddenItemsAdapter.
 */
package com.obvirio.liquidcinemasdk

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.obvirio.arte360.R
import com.obvirio.liquidcinemasdk.downloadManager.DownloadCommands
import com.obvirio.liquidcinemasdk.downloadManager.DownloadUtil
import com.obvirio.liquidcinemasdk.downloadManager.database.entity.DownloadStatus
import com.obvirio.liquidcinemasdk.view.CircleProgressBar

/**
 * Lists the download statuses with their progress and the actions for each state.
 */
class DownloadStatusAdapter(val activity: Activity) : HiddenItemsAdapter() {
    val tag = this.javaClass.simpleName
    /**
     * Stays null until setModel receives a model with a status list. Only setModel assigns it.
     */
    var downloadStatuses: List<DownloadStatus>? = null
        private set
    /**
     * Latest model from setModel. Downloading rows force-unwrap it to read selectedKey, so it must
     * be set before such a row binds.
     */
    private var model: ProjectInfoHolder? = null
    internal var lastUpdateTime: Long = 0
    internal var expanded = false
    private val maxCount: Int
    /**
     * While true, setModel drops every update, including the model itself.
     */
    internal var frozen = false
    internal val clickInterval = 1000L
    /**
     * Position most recently passed to hideItem; showItem leaves it unchanged.
     */
    internal var pendingPosition = 0
    /**
     * Counts the raw status list and gives 0 while no list has arrived.
     */
    override fun getRawItemCount() = downloadStatuses?.size ?: 0
    override fun createItemViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // Inflated without attaching (false) because RecyclerView adds the row view itself.
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.downloadstatus_item,
            parent,
            false
        )
        return DownloadStatusViewHolder(itemView)
    }

    /**
     * The position is an index into downloadStatuses. Binding stops early when there is no list,
     * when ConstantLc.mLinearItems is null, or when the entry is null.
     */
    override fun bindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as DownloadStatusViewHolder
        val statuses = downloadStatuses ?: return
        val status = statuses[position]
        if (ConstantLc.mLinearItems == null || status == null) return
        // Index of the first linear item whose id equals the projectId, either raw or after
        // Util.sanitizeName, else -1. For example, with ids ["a", "b"] and projectId "b" this
        // gives 1.
        val listPosition = ConstantLc.mLinearItems.let {
            it.indices.find { x -> status.projectId == Util.sanitizeName(it[x].id) || status.projectId == it[x].id } ?: -1
        }

        viewHolder.titleView!!.text = status.title
        viewHolder.sizeView!!.text =
            if (status.fileSizeMb == 0.0) "" else AppUtil.formatFileSize(status.fileSizeMb)
        val state: Int = status.currentState
        val currentModel = model
        val ctx = activity
        when (state) {
            // This branch changes no views, so a recycled holder keeps whatever an earlier bind
            // set.
            DownloadStatus.STATE_NOT_DOWNLOADED -> {

            }
            //download in progress
            DownloadStatus.STATE_DOWNLOADING -> {
                viewHolder.maskView!!.visibility = INVISIBLE
                viewHolder.completeView!!.visibility = GONE //gone if download is in progress:
                viewHolder.downloadingView!!.visibility = VISIBLE
                viewHolder.pausedView!!.visibility = GONE
                viewHolder.statusView!!.visibility = VISIBLE
                //this is the text above progress bar. Get color from resources based on state

                viewHolder.statusView!!.setTextColor(ContextCompat.getColor(ctx, R.color.red_progressbar))
                // Only the project matching the model's selectedKey reads as downloading; every
                // other downloading row reads as queued.
                if (status.projectId == currentModel!!.selectedKey) {
                    viewHolder.statusView!!.text = ctx.getString(R.string.text_download_status_downloading)
                } else {
                    viewHolder.statusView!!.text = ctx.getString(R.string.queued)
                }

                viewHolder.progressBar!!.startAnimations()
                // Tapping a downloading row pauses it.
                viewHolder.clickPadView!!.setOnClickListener(OpenProjectListener(viewHolder, status))
            }

            //download status is paused
            DownloadStatus.STATE_PAUSED -> {
                viewHolder.statusView!!.text = ctx.getString(R.string.text_download_status_paused)

                viewHolder.completeView!!.visibility = GONE
                viewHolder.downloadingView!!.visibility = GONE
                viewHolder.pausedView!!.visibility = VISIBLE
                viewHolder.goDownloadButton!!.visibility = VISIBLE
                viewHolder.statusView!!.visibility = VISIBLE
                viewHolder.statusView!!.setTextColor(ContextCompat.getColor(ctx, R.color.grey_progressbar))
                viewHolder.maskView!!.visibility = INVISIBLE

                // Tapping a paused row resumes it on network and clears its status text.
                viewHolder.clickPadView!!.setOnClickListener(
                    CancelDownloadListener(
                        viewHolder,
                        status
                    )
                )
            }

            //download complete
            DownloadStatus.STATE_COMPLETE -> {
                viewHolder.completeView!!.visibility = VISIBLE
                viewHolder.downloadingView!!.visibility = GONE
                viewHolder.pausedView!!.visibility = GONE
                viewHolder.statusView!!.visibility = GONE
                viewHolder.maskView!!.visibility = VISIBLE
                DownloadUtil.showCompleteAnimation(
                    activity,
                    viewHolder.completeCircleProgressBar,
                    viewHolder.completeIcon,
                    model,
                    status
                )
                // Completed rows do nothing when the click pad is tapped.
                viewHolder.clickPadView!!.setOnClickListener(null)
            }

            // download failed
            DownloadStatus.STATE_FAILED -> {
                viewHolder.maskView!!.visibility = INVISIBLE
                viewHolder.completeView!!.visibility = GONE
                // Failed rows reuse the downloading layout, showing the error text in place of
                // progress.
                viewHolder.downloadingView!!.visibility = VISIBLE
                viewHolder.pausedView!!.visibility = GONE
                viewHolder.statusView!!.visibility = VISIBLE
                viewHolder.statusView!!.setTextColor(ContextCompat.getColor(ctx, R.color.red_progressbar))
                viewHolder.statusView!!.text = ctx.getString(R.string.error_download_fail)
                viewHolder.progressBar!!.startAnimations()
                viewHolder.clickPadView!!.setOnClickListener(
                    RetryDownloadListener(
                        viewHolder,
                        status
                    )
                )
            }

        }
        // All three bars get a 50%-alpha dark grey background on every bind, whatever the state.
        viewHolder.completeCircleProgressBar!!.setBackgroundPaintColor(
            CircleProgressBar.withAlpha(
                Color.DKGRAY,
                0.5f
            )
        )
        viewHolder.downloadProgressBar!!.setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f))
        viewHolder.progressBar!!.setBackgroundPaintColor(CircleProgressBar.withAlpha(Color.DKGRAY, 0.5f))
        // The same progress value feeds both bars, converted to float.
        val progress = status.progress
        viewHolder.downloadProgressBar!!.setProgress(progress.toFloat())
        viewHolder.progressBar!!.setProgress(progress.toFloat())

        val focus = listPosition
        val context = viewHolder.titleView!!.context
        // The intent carries listPosition, which can be -1. ProjectItemClickListener then refuses
        // to start it.
        val intent = Intent(context, DetailActivity::class.java).apply {
            putExtra(DetailExtras.positionKey, focus)
        }

        val listener: View.OnClickListener
        // A mismatch needs a non-null teamId that differs from the current team; a null teamId
        // never counts as a mismatch.
        val mismatch = (null != status.teamId
                && status.teamId != SdkUtils.getApplicationComponent(activity).userProfileRepo()
            .getCurrentTeamId())
        // A mismatched row gets a toast listener on the circle thumbnail; any other row gets the
        // detail listener on the rectangle thumbnail. The thumbnail left out keeps any listener
        // from an earlier bind, but it is set to GONE below.
        if (mismatch) {
            viewHolder.maskView!!.visibility = INVISIBLE
            listener = TeamMismatchListener(
                this,
                String.format(
                    activity.resources.getString(R.string.text_mydownload_differ_teamid),
                    status.teamName
                )
            )
            // no longer going to the detail page circle thumb view
            viewHolder.circleThumbView!!.setOnClickListener(listener)

        } else {
            // go to the detail page regtangle thummb view
            listener = ProjectItemClickListener(
                focus,
                viewHolder,
                intent
            )
            viewHolder.thumbView!!.setOnClickListener(listener)
        }

        // The title always gets the same listener as the visible thumbnail.
        viewHolder.titleView!!.setOnClickListener(listener)

        // set thumbnail

        val context1 = viewHolder.thumbView!!.context
        // When listPosition is -1, reading mLinearItems throws and is caught here. The thumbnail
        // is then not loaded, and the thumbnail visibilities from an earlier bind stay.
        try {
            var posterUrl: String? = null

            if (mismatch) {
                // Mismatched rows take their poster from the status itself and do not touch
                // mLinearItems.
                posterUrl = status.posterUrl
            } else {
                posterUrl = ConstantLc.mLinearItems[listPosition].posterUrl
            }

            if (mismatch) {
                // show the circle thumb view
                viewHolder.circleThumbView!!.visibility = VISIBLE
                viewHolder.thumbView!!.visibility = GONE
                AppUtil.loadImage(context1, posterUrl, viewHolder.circleThumbView)
            } else {
                // go to the detail page regtangle thummb view
                viewHolder.circleThumbView!!.visibility = GONE
                viewHolder.thumbView!!.visibility = VISIBLE
                AppUtil.loadImage(context1, posterUrl, viewHolder.thumbView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The delete listener receives the adapter position of this bind.
        viewHolder.deleteButton!!.setOnClickListener(DeleteDownloadClickListener(this, status, position))
        if (status.errorState != 0) {
            // Any nonzero errorState is handed to handleDownloadError, and this repeats on every
            // bind of the row.
            DownloadCommands.handleDownloadError(activity, status)
        }
    }

    /**
     * Call order matters: the diff is computed while downloadStatuses still holds the old list,
     * because the callback is given this adapter, and the new list is assigned before dispatch so
     * the rows that rebind read it.
     */
    fun setModel(newModel: ProjectInfoHolder?) {
        if (frozen) {
            return
        }
        model = newModel

        if (downloadStatuses == null) {
            // On the first non-null list, the adapter announces an insert of its whole range, for
            // example 0 to 3 for three statuses.
            newModel?.downloadStatuses?.let {
                downloadStatuses = it
                notifyItemRangeInserted(0, it.size)
                return
            }
            // With no list before and none now, the adapter does a full refresh.
            downloadStatuses = null
            notifyDataSetChanged()
            return
        }
        val diff = DiffUtil.calculateDiff(
            DownloadDiffCallback(
                this,
                newModel?.downloadStatuses
            )
        )
        val statuses = newModel?.downloadStatuses
        downloadStatuses = statuses
        try {
            // Exceptions thrown while dispatching updates are only logged, and the new list stays
            // assigned.
            diff.dispatchUpdatesTo(this)
        } catch (e: Exception) {
            Log.e(tag, "setLcDownloadStateModel() $e")
        }
    }

    /** Hides a row while its delete waits for a possible undo. */
    fun hideItem(position: Int) {
        pendingPosition = position
        // Hiding itself is done by HiddenItemsAdapter.
        hidePosition(position)
    }

    fun showItem(position: Int) {
        // Reverses hideItem, for example when the delete is undone.
        showPosition(position)
    }

    /** Called off the main thread once the delayed delete ran. */
    fun finishDelete() {
        // Adapter notifications must run on the main thread, so the hidden positions are cleared
        // and the full refresh is posted there.
        activity.runOnUiThread { clearHiddenPositions(); notifyDataSetChanged() }
    }

    init {
        maxCount = 4_000
    }
}
