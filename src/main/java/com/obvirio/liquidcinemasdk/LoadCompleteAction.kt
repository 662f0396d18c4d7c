/*
 * Runs when project loading terminates; it logs, then hides the video helper's controls if a
 * helper is present.
 */
package com.obvirio.liquidcinemasdk

import io.reactivex.functions.Action
import logging.AppLogger as Logger

class LoadCompleteAction(private val activity: VideoSixGridActivity) : Action {
    override fun run() {
        Logger.debug("test89 loadLcProjects doOnTerminate complete")
        activity.mVideoHelper?.hideControls()
    }
}
