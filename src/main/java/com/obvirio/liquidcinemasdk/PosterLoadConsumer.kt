/*
 * Takes the emitted poster URL list and hands it, together with the native menu state, to the
 * activity's project setup.
 */
package com.obvirio.liquidcinemasdk

import io.reactivex.functions.Consumer
import logging.AppLogger as Logger

class PosterLoadConsumer<T>(
    private val activity: VideoSixGridActivity,
    private val refresh: Boolean
) : Consumer<T> {
    override fun accept(value: T) {
        // Expects an ArrayList of URL strings or null; a null or empty list is only logged and
        // nothing else happens.
        val posterUrls = value as ArrayList<String>?
        Logger.info("test516poster # poster to load ${posterUrls?.size}")
        if (posterUrls != null && posterUrls.isNotEmpty()) {
            activity.addProjectsToNatives2(
                refresh,
                posterUrls,
                MainJNI.GetMenuState(activity.appPtr())
            )
        }
    }
}
