/*
 * When an asset download terminates, this logs the event and hides the activity's video controls;
 * a null video helper skips the hide.
 */
package com.obvirio.liquidcinemasdk

import io.reactivex.functions.Action
import logging.AppLogger

internal class DownloadCompleteAction(private val activity: VideoSixGridActivity) : Action {
    override fun run() {
        AppLogger.log("test89 cache asset download doOnTerminate complete")
        activity.mVideoHelper?.hideControls()
    }
}
