/*
 * Calls applySeekAndForcePerspective on the owner's video helper, then branches on pausedPosition.
 * A value of zero calls stopBranchingFade; any other value sets isPendingMediaOverlay.
 */
package com.obvirio.liquidcinemasdk

internal class PlayerToggleRunnable(private val owner: ExoVideoPlayer) : Runnable {

    override fun run() {
        ExoVideoPlayer.getVideoHelper(owner).applySeekAndForcePerspective()
        if (ExoVideoPlayer.getVideoHelper(owner).pausedPosition == 0) {
            ExoVideoPlayer.getVideoHelper(owner).stopBranchingFade()
        } else {
            ExoVideoPlayer.getVideoHelper(owner).isPendingMediaOverlay = true
        }
    }
}
