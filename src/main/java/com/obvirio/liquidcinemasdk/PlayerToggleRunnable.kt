package com.obvirio.liquidcinemasdk

internal class PlayerToggleRunnable(private val owner: ExoVideoPlayer) : Runnable {

    override fun run() {
        owner.videoHelper.applySeekAndForcePerspective()
        // At paused position zero the branching fade stops; otherwise the overlay is marked
        // pending.
        if (owner.videoHelper.pausedPosition == 0) {
            owner.videoHelper.stopBranchingFade()
        } else {
            owner.videoHelper.pendingMediaOverlay = true
        }
    }
}
