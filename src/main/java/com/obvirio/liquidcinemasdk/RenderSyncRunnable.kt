/*
 * Pauses both the video player and the renderer's movie when a player exists and is playing;
 * otherwise it does nothing.
 */
package com.obvirio.liquidcinemasdk

class RenderSyncRunnable(private val activity: VideoSixGridActivity) : Runnable {
    override fun run() {
        // Needs the video helper, its player and the renderer to be present, or the non-null
        // assertions throw.
        if (activity.mVideoHelper?.videoPlayer2!!.hasPlayer()) {
            if (activity.mVideoHelper?.videoPlayer2!!.isPlaying) {
                activity.mVideoHelper?.videoPlayer2!!.pause()
                activity.mRenderer!!.pauseMovie()
            }
        }
    }
}
