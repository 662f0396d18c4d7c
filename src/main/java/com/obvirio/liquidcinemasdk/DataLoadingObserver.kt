/*
 * Shows the video helper's controls while the observed loading flag is true and hides them once it
 * is false; a null helper skips both.
 */
package com.obvirio.liquidcinemasdk

import androidx.lifecycle.Observer
import logging.AppLogger

internal class DataLoadingObserver<T>(private val activity: VideoSixGridActivity) : Observer<T> {
    override fun onChanged(it: T) {
        val dataLoading = it as Boolean
        AppLogger.log("testmvvm dataloading  $dataLoading")
        if (dataLoading) {
            activity.mVideoHelper?.showControls()
        } else {
            activity.mVideoHelper?.hideControls()
        }
    }
}
