/*
 * Pushes a newly loaded list of collection items into one of two screens and keeps the shared
 * project lists in Constants and ConstantLc in step. Each public constructor fills exactly one of
 * the two activity fields, and onChanged picks its path by which field is set. The list screen
 * gets an adapter refresh. The grid screen works only while its native menu is in collection mode.
 * It carries the added state over from the old list and then asks the activity to refresh.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import timber.log.Timber
import logging.AppLogger
import com.obvirio.databinding.R
import com.obvirio.liquidcinemasdk.view.CustomGridRecyclerView
import java.util.ArrayList
import com.obvirio.liquidcinemasdk.data.LcProjectInfo

/**
 * The constructor is private, so each instance holds exactly one non-null activity.
 */
internal class CollectionItemsObserver<T> private constructor(
    private val collectionActivity: CollectionActivity?,
    private val gridActivity: VideoSixGridActivity?
) : Observer<T> {

    /**
     * The grid activity stays null here, so onChanged takes the list-screen path.
     */
    constructor(activity: CollectionActivity) : this(activity, null)

    /** In the VR grid menu, the items of the collection open there. */
    constructor(activity: VideoSixGridActivity) : this(null, activity)

    override fun onChanged(`object`: T) {
        if (gridActivity != null) {
            onGridItemsChanged(gridActivity, `object`)
            return
        }
        // This cannot fail: when gridActivity is null, the list constructor was used and set this
        // field.
        val activity = collectionActivity!!
        val items = `object` as ArrayList<LcProjectInfo>
        // An empty list leaves the adapter and Constants.mItems untouched, so the screen keeps
        // showing the previous items.
        if (items.size == 0) {
        } else {
            // Guards the index written below: with 3 top-level items and position 3, nothing is
            // updated.
            if (Constants.mItems.size > activity.position) {
                activity.adapter.setItems(items, activity.findViewById<CustomGridRecyclerView>(R.id.collection_list))
                activity.setCollectionList(items)
                Constants.mItems[activity.position].collectionVideoInfo = items
                ConstantLc.setLinearItems(AppUtil.flattenProjects(Constants.mItems))
                Timber.d("testmvvm collection items  " + Constants.mItems.size + "   " + ConstantLc.mLinearItems.size)
            }
        }
    }

    private fun onGridItemsChanged(activity: VideoSixGridActivity, it: T) {
        val collectionItems = it as ArrayList<LcProjectInfo>?
        val menuState = MainJNI.GetMenuState(activity.appPtr())
        // Other native menu states ignore the update completely, including the flattening and
        // refresh below.
        if (menuState == activity.MENU_TYPE_COLLECTION) {
            if (collectionItems != null && collectionItems.size > 0 && VideoSixGridActivity.getOpenCollectionPosition(activity) != -1) {
                AppLogger.log("testmvvm update collectionItems  ${collectionItems.size}")
                // The added state must be copied before the next statement replaces the old list,
                // because that old list is its only source.
                VideoSixGridActivity.copyCollectionAddedState(activity, Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo,
                    collectionItems)
                Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo = collectionItems
                VideoSixGridActivity.setCollectionItems(activity, Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo)
                VideoSixGridActivity.refreshBackendMovieDataPosition2(activity)
            } else if (VideoSixGridActivity.getOpenCollectionPosition(activity) != -1) {
                Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo = ArrayList<LcProjectInfo>()
                VideoSixGridActivity.setCollectionItems(activity, Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo)
            }

            // This runs whenever the menu is in collection mode, even if no collection is open
            // (position -1). It rebuilds the flat list from every project.
            ConstantLc.setLinearItems(AppUtil.flattenAllProjects(Constants.mItems))

            if (activity.mIsMainPageShown) {
                activity.refreshProjects(true, false)
            }
        }
    }
}
