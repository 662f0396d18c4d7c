/*
 * Observes an empty-or-not signal and switches between an empty message and content, for either a
 * ListMainFragment or a VideoSixGridActivity. The private constructor stores exactly one target
 * and the public constructors choose which. For the fragment it swaps visibility between the
 * empty-message view and the swipe-refresh list. For the grid activity it drives the native menu
 * through MainJNI.
 */
package com.obvirio.liquidcinemasdk

import android.view.View
import android.widget.LinearLayout
import android.util.Log
import androidx.lifecycle.Observer
import logging.AppLogger
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvirio.databinding.ViewIds

/**
 * 空状态变化监听器
 */
internal class EmptyStateObserver<T> private constructor(
    private val listFragment: ListMainFragment?,
    private val gridActivity: VideoSixGridActivity?
) : Observer<T> {

    /**
     * Leaves gridActivity null, so onChanged takes the fragment path.
     */
    constructor(fragment: ListMainFragment) : this(fragment, null)

    /** In the VR grid menu the empty message is drawn by the native menu. */
    constructor(activity: VideoSixGridActivity) : this(null, activity)

    /**
     * The grid target is checked first; when it is set the fragment path never runs.
     */
    override fun onChanged(value: T) {
        if (gridActivity != null) {
            onGridEmptyChanged(gridActivity, value)
            return
        }
        // Only the fragment constructor leaves gridActivity null, so listFragment is set when this
        // line runs.
        val fragment = listFragment!!
        val empty = value as Boolean?
        timber.log.Timber.d("testmvvm empty is $empty")
        // A null value counts as empty: only an explicit false hides the message and shows the
        // list.
        if (false == empty) {
            (fragment.findCachedViewById(ViewIds.message_empty) as LinearLayout).visibility = View.GONE
            (fragment.findCachedViewById(ViewIds.swipe_refresh) as SwipeRefreshLayout).visibility = View.VISIBLE
        } else {
            (fragment.findCachedViewById(ViewIds.message_empty) as LinearLayout).visibility = View.VISIBLE
            (fragment.findCachedViewById(ViewIds.swipe_refresh) as SwipeRefreshLayout).visibility = View.GONE
        }
    }

    private fun onGridEmptyChanged(activity: VideoSixGridActivity, it: T) {
        // Here the cast needs a non-null value; null is not mapped to empty as it is on the
        // fragment path.
        val isEmpty = it as Boolean
        if (isEmpty) {
            MainJNI.ShowSixgridMenuEmptyMessage(activity.appPtr(), "No data found")
            Log.d("SixGridActivity", "No data found: ShowSixgridMenuEmptyMessage(1)")
            // The pending flag is set only if a renderer already exists.
            activity.mRenderer?.emptyMenuPending = true
        } else {
            // A false value clears the message through the activity instead of calling MainJNI
            // directly.
            activity.hideEmptyMessage()
        }
        AppLogger.log("testmvvm empty is %s", isEmpty)
    }
}
