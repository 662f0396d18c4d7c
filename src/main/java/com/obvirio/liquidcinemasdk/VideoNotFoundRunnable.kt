/*
 * Shows the video-not-found deep-link error in the activity's message box with an OK button. The
 * true, null and 0 arguments are passed to showMessageBox unchanged.
 */
package com.obvirio.liquidcinemasdk

internal class VideoNotFoundRunnable(private val activity: VideoActivityCommon) : Runnable {

    override fun run() {
        activity.showMessageBox(
            activity.getString(ResourceIds.message_error_video_not_found_deep_link),
            true, activity.getString(android.R.string.ok), null, 0
        )
    }
}
