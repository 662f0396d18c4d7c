package com.obvirio.liquidcinemasdk

import android.util.Log
import androidx.lifecycle.Observer
import logging.log.AppLogger

/**
 * Only a Boolean value is expected; any other type fails the cast.
 */
internal class EmptyStateObserver<T>(private val activity: VideoSixGridActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val isEmpty = it as Boolean
        if (isEmpty) {
            // True shows the native empty message and marks the renderer. False hides it.
            MainJNI.ShowSixgridMenuEmptyMessage(activity.appPtr(), "No data found")
            Log.d("SixGridActivity", "No data found: ShowSixgridMenuEmptyMessage(1)")
            activity.mRenderer?.emptyMenuShown = true
        } else {
            activity.hideEmptyMessage()
        }
        AppLogger.log("testmvvm empty is %s", isEmpty)
    }
}
