package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import logging.log.AppLogger

internal class CollectionItemsObserver<T>(private val activity: VideoSixGridActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val collectionItems = it as ArrayList<JsonMovieData>?
        val menuState = MainJNI.GetMenuState(activity.appPtr())
        // Items are only applied while the native menu is in the collection state. Other states
        // ignore the update.
        if (menuState == activity.MENU_TYPE_COLLECTION) {
            // Items are kept only for a non-empty list while a collection is open, that is, when
            // its position is not -1.
            if (collectionItems != null && collectionItems.size > 0 && VideoSixGridActivity.getOpenCollectionPosition(activity) != -1) {
                AppLogger.log("testmvvm update collectionItems  ${collectionItems.size}")
                // The added state is copied from the old list to the new list before the new list
                // replaces it.
                VideoSixGridActivity.copyCollectionAddedState(activity, Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo,
                    collectionItems)
                Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo = collectionItems
                VideoSixGridActivity.setCollectionItems(activity, Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo)
                VideoSixGridActivity.refreshBackendMovieDataPosition2(activity)
            } else {
                // A null or empty update clears the open collection's items.
                Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo = ArrayList<JsonMovieData>()
                VideoSixGridActivity.setCollectionItems(activity, Constants.mItems.get(VideoSixGridActivity.getOpenCollectionPosition(activity))
                    .collectionVideoInfo)
            }

            // The flattened list is rebuilt after either branch, so it reflects the open
            // collection's new items.
            ConstantLc.setLinearItems(JsonUtils.flattenAllProjects(Constants.mItems))

            if (activity.mIsMainPageShown) {
                activity.refreshProjects(true, false)
            }
        }
    }
}
