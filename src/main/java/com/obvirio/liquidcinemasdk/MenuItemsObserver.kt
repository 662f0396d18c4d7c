/*
 * Replaces the shared project list when new menu items are published, then rebuilds the flattened
 * linear list and refreshes the main page.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import logging.AppLogger
import com.obvirio.liquidcinemasdk.data.LcProjectInfo
import com.obvirio.liquidcinemasdk.viewmodel.ProjectListViewModel

internal class MenuItemsObserver<T>(private val activity: VideoSixGridActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val menuItems = it as ArrayList<LcProjectInfo>?
        AppLogger.log("testmvvm update items")
        val menuState = MainJNI.GetMenuState(activity.appPtr())
        AppLogger.log("testmvvm update items  ${menuItems?.size}  ${activity.mIsAppClosing}  $menuState")
        // The whole update is skipped while the app is closing or while the native menu is on a
        // collection or detail screen.
        if (!activity.mIsAppClosing
                && menuState != activity.MENU_TYPE_COLLECTION
                && menuState != activity.MENU_TYPE_DETAIL) {

            // Items are not replaced while the page plays a video (rotate prompt included)
            if (!activity.mIsMainPageShown) {
                return
            }
            // A null or empty list is stored as a fresh empty list, so this path never stores
            // null; only a non-empty list initializes the view model first.
            if (menuItems != null && menuItems.size > 0) {
                ProjectListViewModel.initialize(activity)
                Constants.mItems = menuItems
            } else {
                Constants.mItems = ArrayList<LcProjectInfo>()
            }

            ConstantLc.setLinearItems(AppUtil.flattenAllProjects(Constants.mItems))

            if (activity.mIsMainPageShown) {
                activity.refreshProjects(true, false)
            }

            Constants.initialized = false
        }
    }
}
